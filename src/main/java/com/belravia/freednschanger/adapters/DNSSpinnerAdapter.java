/*
 * Adapts a list of DNSEntry objects for a Spinner, showing each entry's name in the platform's
 * stock one-line layouts: simple_spinner_item for the closed view and simple_spinner_dropdown_item
 * for the dropdown rows. Each call to getView or getDropDownView inflates a fresh view through
 * bindWithLayout, and convertView is not reused.
 */
package com.belravia.freednschanger.adapters;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.belravia.freednschanger.models.DNSEntry;

import java.util.List;

public class DNSSpinnerAdapter implements SpinnerAdapter {
    /**
     * Holds the caller's list by reference, so later changes to that list show up in getCount and
     * getItem on the next layout pass.
     */
    List<DNSEntry> dnsEntries;

    @Override // android.widget.Adapter
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
    }

    @Override // android.widget.Adapter
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
    }

    public DNSSpinnerAdapter(List<DNSEntry> list) {
        this.dnsEntries = list;
    }

    @Override // android.widget.SpinnerAdapter
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Both closed and dropdown views go through bindWithLayout, each with its own layout.
        return bindWithLayout(android.R.layout.simple_spinner_dropdown_item, parent, (DNSEntry) getItem(position));
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.dnsEntries.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.dnsEntries.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // Ids are one-based: position 0 gives id 1 and position 3 gives id 4. Because hasStableIds
        // is false, an id follows the position and not the entry.
        return position + 1;
    }

    @Override // android.widget.Adapter
    public int getItemViewType(int position) {
        return 1;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindWithLayout(android.R.layout.simple_spinner_item, parent, (DNSEntry) getItem(position));
    }

    @Override // android.widget.Adapter
    public int getViewTypeCount() {
        return 1;
    }

    @Override // android.widget.Adapter
    public boolean hasStableIds() {
        return false;
    }

    @Override // android.widget.Adapter
    public boolean isEmpty() {
        return false;
    }

    /**
     * Inflates with attachToRoot set to false so the spinner adds the view itself. Both stock
     * layouts expose their TextView as text1, so one binder serves both.
     */
    private View bindWithLayout(int layout, ViewGroup parent, DNSEntry dnsEntry) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(dnsEntry.getName());
        return view;
    }
}
