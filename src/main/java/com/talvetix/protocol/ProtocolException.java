/*
 * Checked exception for protocol failures; when its own message is null, getMessage falls back to
 * the first non-null message along the wrapped cause chain.
 */
package com.talvetix.protocol;

public final class ProtocolException extends Exception{

    private Throwable cause;

    public ProtocolException(String message){
        super(message);
    }

    public ProtocolException(Throwable cause){
        // Copies the cause's message up front; getMessage only searches the chain when that
        // message was null.
        super(cause.getMessage());
        this.cause = cause;
    }

    private String causeMessage(Throwable cause){
        if (cause != null){
            String message = cause.getMessage();
            // Descends into nested causes only while the message is still null.
            if ((message == null) && (cause.getCause() != null))
                message = causeMessage(cause.getCause());
            return message;
        }else 
        	return null;
    }

    @Override
    public final String getMessage()
    {
        String message = super.getMessage();
        if ((message == null) && (this.cause != null)){
            message = causeMessage(this.cause);
        }
        return message;
    }
}
