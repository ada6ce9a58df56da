package com.jalletec.library.baselibrary.fackbook;

/**
 * A spring of a BaseSpringSystem, as passed to SpringListener.
 */
public class Spring {
}
