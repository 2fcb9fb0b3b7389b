/*
 * Three DragTag lists: fixed, selected and unselected channel tags.
 */
package com.braroto.yjlife.feature.model;

import java.util.List;

public class ChannelDragModel {
    public List<DragTag> fixed;
    public List<DragTag> selected;
    public List<DragTag> unSelected;
}
