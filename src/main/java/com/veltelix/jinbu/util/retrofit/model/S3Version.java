/*
 * Gson model of published update info: a version string and two boolean flags.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

// 업데이트 버전
@Data
public class S3Version {
    @SerializedName("version") private String version; // 버전
    /**
     * Absent flags deserialize as false.
     */
    @SerializedName("must") private boolean            must; // 강제업데이트
    @SerializedName("lockscreen") private boolean    lockscreen; // 잠금화면
}
