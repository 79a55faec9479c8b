package com.veltelix.jinbu.server;

import com.android.volley.toolbox.JsonObjectRequest;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.util.network.ResponseHandler;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

/** Sends one of the app's RestClient requests through DalriTixApp's Volley queue and waits for its handler. */
final class Rc {
	private Rc() {
	}

	/** The response the handler got (null: the app's failure signal). */
	static JSONObject send(Function<ResponseHandler, JsonObjectRequest> request) throws InterruptedException {
		AtomicReference<Object> answer = new AtomicReference<>();
		((DalriTixApp) RuntimeEnvironment.getApplication()).requestQueue().add(request.apply(new ResponseHandler() {
			@Override
			public void handleResponse(JSONObject response) {
				answer.set(response == null ? JSONObject.NULL : response);
			}
		}));
		SignedIn.await(() -> answer.get() != null);
		return answer.get() == JSONObject.NULL ? null : (JSONObject) answer.get();
	}
}
