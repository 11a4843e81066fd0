package com.ixravel.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

/**
 * Base adapter over a list of maps, one map a row, whose values are read under the given keys.
 * Subclasses build the rows; either argument may be null when a subclass keeps its own data.
 */
public abstract class MapListAdapter extends BaseAdapter {
    protected final Context context;
    protected final List<? extends Map<String, ?>> data;
    protected final String[] keys;
    private final LayoutInflater inflater;

    public MapListAdapter(Context context, List<? extends Map<String, ?>> data, String[] keys) {
        this.context = context;
        this.data = data;
        this.keys = keys;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected LayoutInflater getInflater() {
        return inflater;
    }
}
