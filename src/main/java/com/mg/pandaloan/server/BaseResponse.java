package com.mg.pandaloan.server;

import java.io.Serializable;

/**
 * Common part of the REST replies: the server's status message, read on a 403 and on a failed SMS
 * request.
 */
public class BaseResponse implements Serializable {
    /**
     * Java serialization rejects data written under a different UID, so changing it breaks reading
     * stored objects.
     */
    private static final long serialVersionUID = -6787650464251166958L;

    private String statusMsg;

    public String getStatusMsg() {
        return statusMsg;
    }
}
