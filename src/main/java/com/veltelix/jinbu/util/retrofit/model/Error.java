package com.veltelix.jinbu.util.retrofit.model;

/**
 * The API's "error" object, the same one the library reads: code is kept as a String, as the server sends it.
 */
public class Error extends com.dalritix.util.network.model.Error {
}
