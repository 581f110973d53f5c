package com.zhihu.matisse.engine.impl;

/**
 * Stand-in for Matisse's Picasso image engine (see com.zhihu.matisse.Matisse): the system picker
 * draws its own thumbnails, so nothing is loaded here.
 */
public class PicassoEngine {
}
