/*
 * Exception that carries an ErrorDetail. Every constructor ends in the detail-and-cause one, which
 * uses the detail's getMessage() as the exception message and stores the detail for getDetail().
 */
package com.lanrenix.learntables.core;

public class GameErrorException extends Exception{
	
    ErrorDetail detail;
   
    public GameErrorException(int ErrorCode, String ErrorMessage) {
        this(new ErrorDetail(ErrorCode, ErrorMessage));
    }

    public GameErrorException(int ErrorCode, String ErrorMessage, Exception cause){
        this(new ErrorDetail(ErrorCode, ErrorMessage), cause);
    }
	
    public GameErrorException(ErrorDetail detail){
        // A detail without a cause passes null as the cause.
        this(detail, null);
    }

    public GameErrorException(ErrorDetail detail, Exception cause){
        super(detail.getMessage(), cause);
        this.detail = detail;
    }
    
    public ErrorDetail getDetail(){
        return detail;
    }
}
