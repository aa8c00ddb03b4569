package com.belravia.freednschanger.adapters;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.belravia.freednschanger.models.DNSEntry;

import java.util.List;

/**
 * Spinner adapter over a fixed list of DNS entries; observer registration is ignored, so later
 * list changes are not pushed to the spinner.
 */
public class DNSSpinnerAdapter implements SpinnerAdapter {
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
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        // Both closed and dropdown views go through bindWithLayout, each with its own layout.
        return bindWithLayout(android.R.layout.simple_spinner_dropdown_item, viewGroup, (DNSEntry) getItem(i));
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.dnsEntries.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return this.dnsEntries.get(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        // Ids are position plus one, so item 0 gets id 1; they follow position, not the entry.
        return i + 1;
    }

    @Override // android.widget.Adapter
    public int getItemViewType(int i) {
        return 1;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        return bindWithLayout(android.R.layout.simple_spinner_item, viewGroup, (DNSEntry) getItem(i));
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
        // Always reports non-empty, even when the list has no entries; getCount is the real size.
        return false;
    }

    private View bindWithLayout(int i, ViewGroup viewGroup, DNSEntry dnsEntry) {
        // A new view is inflated on every call; the recycled view is never reused.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup, false);
        ((TextView) inflate.findViewById(android.R.id.text1)).setText(dnsEntry.getName());
        return inflate;
    }
}
