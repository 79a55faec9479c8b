/*
 * Maps a JSON reply that holds a result or an error, where the result wraps a list of winners,
 * each with a nickname, an integer point and an owner. Gson fills each field from its
 * @SerializedName key, and every nested type is Serializable so the whole object can travel as one
 * Java-serialized value.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class SearchZumPoint implements Serializable {
	private static final long serialVersionUID = -5918663157487253689L;

	@SerializedName("result")
	private Result result;

	@SerializedName("error")
	private Error error;

	@Data
	public class Result implements Serializable {
		private static final long serialVersionUID = -422953326595716147L;
		@SerializedName("winners")
		private ArrayList<Winner> winners;
	}

	@Data
	public class Winner implements Serializable {
		private static final long serialVersionUID = -1747954947557696810L;
		@SerializedName("nickname")
		private String nickname;
		@SerializedName("point")
		private int point;
		@SerializedName("owner")
		private String owner;
	}
}
