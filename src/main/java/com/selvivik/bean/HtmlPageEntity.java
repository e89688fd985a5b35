package com.selvivik.bean;

import java.io.Serializable;

/**
 * A downloaded H5 page of a channel (the local H5 screen keeps one).
 */
public class HtmlPageEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
