/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.braroto.yjlife.feature.model;

public class MenuBar {
}
