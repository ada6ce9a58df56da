/*
 * Unchecked exception that PUTMessage throws when a received datagram lacks the PUT header marker.
 */
package cn.jalletec.paas.put;

/**
 * 异常类
 */

public class PUTException extends RuntimeException {
    
    private static final long serialVersionUID = 1L;
    
    public PUTException()
    {
        super();
    }
    
    public PUTException(String message)
    {
        super(message);
    }
}
