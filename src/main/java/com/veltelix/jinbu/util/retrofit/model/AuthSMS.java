/*
 * Holds a Gson-mapped SMS auth reply made of a success flag and a request id.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class AuthSMS implements Serializable {
    private static final long serialVersionUID = -8173711040633404785L;

    /**
     * The fields are package-private, so outside code reads them through Lombok's isResult and
     * getRequestId.
     */
    @SerializedName("result") boolean result;

    // 발송 아이디 (requestID)
    @SerializedName("requestId") String requestId;
}
