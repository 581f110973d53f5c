package com.cylario.kugookirin.utils;

/**
 * The app's server calls (Retrofit). Every call is a form POST dispatched by its "method" field.
 */
public interface NetLink {

    // vehicle

    // social

    // more
}
