package com.valdetor.base.vo;

/**
 * Marks what an AdCallback reports: an ad, a video result or an error.
 */
public interface BaseVO {
}
