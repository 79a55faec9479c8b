/*
 * A lazily created singleton that exposes profile data by delegating to UserStorage's static
 * getters.
 */
package com.veltelix.jinbu.data;

public class UserStorageRepo {

    private UserStorage userStorage;

    private static UserStorageRepo mInstance;

    public static UserStorageRepo getInstance() {
        if (mInstance == null) {
            mInstance = new UserStorageRepo();
        }

        return mInstance;
    }

    private UserStorageRepo() {
    }

    /**
     * 프로필 사진 반환
     *
     * @return 프로필 이미지
     */
    public String getProfileImage() {
        // Returns null when no image is stored.
        return UserStorage.getProfileImage();
    }

}
