package com.cylario.kugookirin.user;

/**
 * PLACEHOLDER on the social branch only, so that the social screens compile before issue 6 lands:
 * delete this file when that class joins the build (it stands outside the package folders
 * in stubs/pending/java so that the pom's excludes of the real class do not reach it).
 */
public class SignLoginActivity extends androidx.appcompat.app.AppCompatActivity {
}
