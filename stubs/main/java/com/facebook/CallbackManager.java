package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's callback manager (see {@link AccessToken}): it hands a login
 * result to the callbacks registered on it; none are here, so it takes no result.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
