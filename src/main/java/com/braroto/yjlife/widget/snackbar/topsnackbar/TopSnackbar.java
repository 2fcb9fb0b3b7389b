package com.braroto.yjlife.widget.snackbar.topsnackbar;

/**
 * Snackbar shown at the top of the screen; page widgets only hold a reference to one.
 */
public class TopSnackbar {
}
