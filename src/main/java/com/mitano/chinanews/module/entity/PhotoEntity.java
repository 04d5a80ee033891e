package com.mitano.chinanews.module.entity;

/**
 * A photo post of the public photo list: the same fields as one of my photo posts.
 */
public class PhotoEntity extends MyphotoEntity {
}
