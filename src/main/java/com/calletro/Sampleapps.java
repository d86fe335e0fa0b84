/*
 * Supplies the cells of the grid. The count comes from web, so imageId needs at least as many
 * entries. getView reuses convertView when one is given and otherwise inflates grid_single, then
 * sets the label and icon for that position.
 */
package com.calletro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Adapter of the start screen's grid: cell i shows imageId[i] above web[i].
 */
public class Sampleapps extends BaseAdapter {
	private final Context mContext;
	private final String[] web;
	private final int[] imageId;

	public Sampleapps(Context c, String[] web, int[] imageId) {
		mContext = c;
		this.web = web;
		this.imageId = imageId;
	}

	@Override
	public int getCount() {
		return web.length;
	}

	@Override
	public Object getItem(int position) {
		return web[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View grid = convertView;
		if (grid == null) {
			// The parent is passed only for layout parameters; attaching is left to the
			// AdapterView.
			grid = LayoutInflater.from(mContext).inflate(R.layout.grid_single, parent, false);
		}
		((TextView) grid.findViewById(R.id.grid_text)).setText(web[position]);
		((ImageView) grid.findViewById(R.id.grid_image)).setImageResource(imageId[position]);
		return grid;
	}
}
