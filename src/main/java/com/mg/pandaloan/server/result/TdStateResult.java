/*
 * Response type extending BaseResponse with a single obj1 field whose Data holds one boolean,
 * sendFlag, exposed through isSendFlag and setSendFlag.
 */
package com.mg.pandaloan.server.result;

import com.mg.pandaloan.server.BaseResponse;

import java.io.Serializable;

public class TdStateResult extends BaseResponse implements Serializable {
    private static final long serialVersionUID = -6787650464251166958L;

    private Data obj1;

    public Data getObj1() {
        return obj1;
    }

    public void setObj1(Data obj1) {
        this.obj1 = obj1;
    }

    public static class Data {
        /**
         * Defaults to false when never set.
         */
        private boolean sendFlag;

        public boolean isSendFlag() {
            return sendFlag;
        }

        public void setSendFlag(boolean sendFlag) {
            this.sendFlag = sendFlag;
        }
    }
}
