/*
 * Backs a list or grid of drawable thumbnails. Each item is the layout layoutId, and the drawable
 * id at that position is shown in its image view imageViewId.
 */
package com.peltero.treecollage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each drawable id of the list in the image view imageViewId of an item inflated from
 * layoutId.
 */
public class CustomAdapter extends ArrayAdapter<Integer> {

    private final int layoutId;
    private final int imageViewId;

    public CustomAdapter(Context context, int layoutId, int imageViewId, ArrayList<Integer> drawableIds) {
        super(context, layoutId, drawableIds);
        this.layoutId = layoutId;
        this.imageViewId = imageViewId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled item is reused as is, and only its picture is reset; a new item is inflated
        // without attaching, so the parent list places it itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        ((ImageView) view.findViewById(imageViewId)).setImageResource(getItem(position));
        return view;
    }
}
