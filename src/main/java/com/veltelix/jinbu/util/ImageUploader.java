/*
 * Uploads local image files in two stages. It first asks the API for upload URLs, one batch for
 * timeline images or a single URL per user image type. It then hands the URLs and file paths to
 * UploadTask. The call order is: construct with type and paths, setOnUploadListener, then
 * request(). The listener gets STATUS_SUCCESS with the relative storage keys, or STATUS_FAILED
 * with null on any failure.
 */
package com.veltelix.jinbu.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.veltelix.jinbu.AppConstants;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.util.retrofit.DalriTixAPI;
import com.veltelix.jinbu.util.retrofit.TimelineAPI;
import com.veltelix.jinbu.util.retrofit.UserAPI;
import com.veltelix.jinbu.util.retrofit.model.ReturnString;
import com.veltelix.jinbu.util.retrofit.model.TimelineImageStorage;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageUploader {

    /**
     * Status codes passed to onFinish; only these two values are sent.
     */
    public static final int STATUS_SUCCESS = 200;
    public static final int STATUS_FAILED = 400;

    public static final String UPLOAD_TYPE_PROFILE = "profile";
    public static final String UPLOAD_TYPE_BACKGROUND = "background";
    public static final String UPLOAD_TYPE_TIMELINE = "timeline";
    public static final String UPLOAD_TYPE_COACH = "coach";

    private ArrayList<String> mUploadUrls;
    private ArrayList<String> mResultList;
    private String mUploadType;
    private String[] mFilePath;
    /**
     * The constructor overwrites this with the number of paths given.
     */
    private int mImageCount = 1;

    private OnUploadListener mOnUploadListener;

    public interface OnUploadListener {
        void onUploadStart();
        void onFinish(int status, ArrayList<String> result);
    }

    public ImageUploader(String uploadType, String... filePaths){
        mUploadType = uploadType;

        mFilePath = filePaths;
        mImageCount = mFilePath.length;
    }

    public ImageUploader setOnUploadListener(OnUploadListener onUploadListener){
        mOnUploadListener = onUploadListener;
        // onUploadStart fires right when the listener is registered, before request() runs.
        mOnUploadListener.onUploadStart();
        return this;
    }

    public void request(){
        // The lists are recreated on every request(), so a repeated call does not mix in URLs or
        // results from earlier attempts.
        mUploadUrls = new ArrayList<>();
        mResultList = new ArrayList<>();

        // The checks run before any network call. More than 10 files, or no listener, throws
        // synchronously.
        if(mImageCount > 10){
            throw new IndexOutOfBoundsException("image count limit is 10");
        }
        if(mOnUploadListener == null){
            throw new NullPointerException("OnUploadListener is null, must call setOnUploadListener()");
        }

        if(mUploadType.equals(UPLOAD_TYPE_TIMELINE)){
            requestGetTimelineImageUploadUrlAPI();
        }else{
            requestGetUserImageUploadUrlAPI();
        }
    }

    private void requestGetTimelineImageUploadUrlAPI(){
        // The timeline route asks for mImageCount URLs in one call.
        DalriTixAPI.mRetrofit.create(TimelineAPI.class).getTimelineImageUploadUrl(DalriTixApp.token, mImageCount).enqueue(new Callback<TimelineImageStorage>() {
            @Override
            public void onResponse(Call<TimelineImageStorage> call, Response<TimelineImageStorage> response) {
                if(response.isSuccessful()){
                    try{
                        // A null body or result throws here and the catch reports failure.
                        ArrayList<String> uploadUrlList = response.body().getResult();
                        mUploadUrls.addAll(uploadUrlList);

                        if(mUploadUrls.size() != 0){
                            uploadImage();
                        }else{
                            mOnUploadListener.onFinish(STATUS_FAILED, null);
                        }

                    }catch (Exception e){
                        mOnUploadListener.onFinish(STATUS_FAILED, null);
                    }
                }else{
                    mOnUploadListener.onFinish(STATUS_FAILED, null);
                }
            }
            @Override
            public void onFailure(Call<TimelineImageStorage> call, Throwable t) {
                mOnUploadListener.onFinish(STATUS_FAILED, null);
            }
        });
    }

    private void requestGetUserImageUploadUrlAPI(){
        // Other upload types get exactly one URL, chosen by type name.
        DalriTixAPI.mRetrofit.create(UserAPI.class).getUserImageUploadUrl(mUploadType, DalriTixApp.token).enqueue(new Callback<ReturnString>() {
            @Override
            public void onResponse(Call<ReturnString> call, Response<ReturnString> response) {
                if(response.isSuccessful()){

                    String uploadUrl = response.body().getResult();
                    // A blank URL is not added, which leaves the list empty and reports failure.
                    if(!TextUtils.isEmpty(uploadUrl)){
                        mUploadUrls.add(uploadUrl);
                    }

                    if(mUploadUrls.size() != 0){
                        uploadImage();
                    }else{
                        mOnUploadListener.onFinish(STATUS_FAILED, null);
                    }

                }else{
                    mOnUploadListener.onFinish(STATUS_FAILED, null);
                }
            }
            @Override
            public void onFailure(Call<ReturnString> call, Throwable t) {
                mOnUploadListener.onFinish(STATUS_FAILED, null);
            }
        });
    }

    private void uploadImage(){
        // Storage keys are computed before the upload starts, so mResultList is complete when
        // onSuccess hands it to the listener.
        makeStorageLocation();

        UploadTask uploadTask = new UploadTask();
        uploadTask.setOnTaskFinishListener(new UploadTask.OnTaskFinishListener() {
            @Override
            public void onSuccess() {
                mOnUploadListener.onFinish(STATUS_SUCCESS, mResultList);
            }
            @Override
            public void onFailed() {
                mOnUploadListener.onFinish(STATUS_FAILED, null);
            }
        });

        // UploadTask reads these under the keys "url", "file" and "count".
        Bundle info = new Bundle();
        info.putStringArrayList("url", mUploadUrls);
        info.putStringArray("file", mFilePath);
        info.putInt("count", mImageCount);
        uploadTask.execute(info);
    }

    /**
     * Turns each upload URL into a relative storage key. It drops everything from '?' onward, then
     * removes the bucket prefix for the upload type. For example, bucketPrefix + "a/b.jpg?x=1"
     * becomes "a/b.jpg".
     */
    private void makeStorageLocation(){
        // Reads mImageCount URLs, so the list must hold at least that many. The user-type route
        // supplies one URL, so it fits a single file.
        for(int i=0; i<mImageCount; i++){
            String uploadUrl = mUploadUrls.get(i);
            String storageUrl;

            int len = uploadUrl.indexOf("?");
            storageUrl = uploadUrl.substring(0, len);

            if(mUploadType.equals(UPLOAD_TYPE_TIMELINE)){
                storageUrl = storageUrl.replace(AppConstants.AWS_S3_SECURITY_TIMELINE_BUCKET, "");
                mResultList.add(storageUrl);

            }else{
                storageUrl = storageUrl.replace(AppConstants.AWS_S3_SECURITY_USER_BUCKET, "");
                mResultList.add(storageUrl);
            }

        }
    }
}
