/*
 * Resolves image references to loadable URLs through a process-wide singleton. Absolute references
 * ("http", "file:", or "&http") are returned decoded and are not cached. Relative keys are turned
 * into CloudFront URLs, and the result is cached by key.
 */
package com.veltelix.jinbu.util;

import com.veltelix.jinbu.AppConstants;

import java.net.URLDecoder;
import java.util.concurrent.ConcurrentHashMap;

public class ImageUrlCache {

    /**
     * The key is the relative path with every '&' removed; the value is the full URL built from
     * it.
     */
    private ConcurrentHashMap<String, String> hash = new ConcurrentHashMap<>();

    private static ImageUrlCache instance;

    private ImageUrlCache() {
    }

    /**
     * Created lazily on first use; the first call allocates the instance.
     */
    public static ImageUrlCache getInstance() {
        if (instance == null) {
            instance = new ImageUrlCache();
        }
        return instance;
    }

    public void clear(){
        hash.clear();
    }

    public synchronized void setImageUrl(String key, String url){
        // Null or empty keys or URLs are ignored, so the cache never holds empty entries.
        if(key == null || key.isEmpty() || url == null || url.isEmpty()){
            return;
        }

        hash.put(key, url);
    }

    public synchronized String getImageUrl(String url){
        if(url == null || url.isEmpty()) {
            return null;
        }

        if(url.startsWith("http") || url.startsWith("file:") || url.startsWith("&http")){
            // replaceAll removes every '&' in the string, not only the leading one.
            if(url.startsWith("&")) url = url.replaceAll("&", "");
            return decodeUrl(url);
        }else{
            if(url.startsWith("&")) url = url.replaceAll("&", "");
            // On a miss, the decoded key builds the URL, and it is cached under the undecoded
            // form.
            String returns = hash.get(url);
            if(returns == null){
                returns = awsGetCloudFrontUrl(decodeUrl(url));
                if(returns != null) hash.put(url, returns);
            }
            return returns;
        }
    }

    /**
     * URLDecoder turns '+' into a space, so spaces are turned back into '+' to keep literal plus
     * signs. For example, "a+b%2Fc" becomes "a b/c" and then "a+b/c". If decoding fails, the input
     * is returned unchanged.
     */
    public static String decodeUrl(String url){
        try {
            String dec = URLDecoder.decode(url, "UTF-8");

            try {
                if(dec.contains(" ")){
                    return dec.replaceAll(" ","+");
                }
            }catch (Exception e){
            }

            return dec;
        } catch (Exception e) {
        }

        return url;
    }

    /**
     * Keys containing "timeline_" whose first path segment is exactly 24 characters use the
     * timeline prefix. Every other key uses the general image prefix.
     */
    private String awsGetCloudFrontUrl(String s_url) {
        String resultURL = null;
        resultURL = AppConstants.AWS_CLOUD_FRONT_IMG_URL + s_url;

        if (s_url.contains("timeline_")) {
            String uid = s_url.substring(0, s_url.indexOf("/"));
            if (uid.length() == 24) {
                resultURL = AppConstants.AWS_CLOUD_FRONT_TIMELINE_URL + s_url;
            }
        }

        return resultURL;
    }
}
