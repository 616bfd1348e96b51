package com.raldenia.common.bean;

/**
 * Envelope of every reply: status "0" is success, any other value a failure described by message.
 */
public class BaseBean {

    /**
     * Text, not a number: BeanRequest compares it with "0" exactly.
     */
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
