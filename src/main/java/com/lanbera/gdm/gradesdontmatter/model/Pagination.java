/*
 * Paging state for list requests, filled from the X-Total, X-Total-Pages, X-Page and X-Next-Page
 * response headers and parcelable so it can be saved. parseHeaders sets the counts and the next
 * page, then derives hasMore. getNextPage and getHasMore expose the result, and loading is a
 * separate flag changed only through setLoading.
 */
package com.lanbera.gdm.gradesdontmatter.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class Pagination implements Parcelable {
    /**
     * Package-private. The defaults describe a single first page with nothing more to load.
     */
    int totalPages=0, currentPage=1, nextPage=1, totalCount=0;
    boolean hasMore=false;
    private boolean loading;

    public Pagination() {
    }

    public boolean getHasMore(){
        return hasMore;
    }

    public int getNextPage(){
        return nextPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Only the first map in the array is read. A null first map leaves the counters as they were.
     */
    public void parseHeaders(HashMap<String, String> headers[]){
        if(headers[0] != null){
            try{
                // A missing or non-numeric header makes parseInt throw NumberFormatException,
                // which ends parsing at that point: fields already set keep their new values, and
                // later ones keep their old values.
                totalCount = Integer.parseInt(headers[0].get("X-Total"));
                totalPages = Integer.parseInt(headers[0].get("X-Total-Pages"));
                currentPage = Integer.parseInt(headers[0].get("X-Page"));
                // An absent or empty next-page header resets nextPage to 1.
                if(headers[0].containsKey("X-Next-Page") && !headers[0].get("X-Next-Page").equals("")) {
                    nextPage = Integer.parseInt(headers[0].get("X-Next-Page"));
                } else {
                    nextPage = 1;
                }
            } catch (NumberFormatException ignored){ /*Header not present or different*/}
        }
        // hasMore changes only when both values are non-zero. For example, 5 total pages on page 2
        // gives true, 5 on page 5 gives false, and 0 total pages keeps the previous value.
        if(totalPages!=0 && currentPage!=0){
            hasMore = totalPages != currentPage;
        }
    }


    public static final Creator<Pagination> CREATOR = new Creator<Pagination>() {
        @Override
        public Pagination createFromParcel(Parcel in) {
            return new Pagination(in);
        }

        @Override
        public Pagination[] newArray(int size) {
            return new Pagination[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // loading is not set from headers, but it still travels in the parcel. The read order in
        // Pagination(Parcel) must match this one.
        dest.writeInt(totalPages);
        dest.writeInt(currentPage);
        dest.writeInt(nextPage);
        dest.writeInt(totalCount);
        dest.writeByte((byte) (hasMore ? 1 : 0));
        dest.writeByte((byte) (loading ? 1 : 0));
    }

    /**
     * Fields start at their declared defaults and are then overwritten by whatever the headers
     * supply.
     */
    public Pagination(HashMap<String, String>[] headers) {
        parseHeaders(headers);
    }

    protected Pagination(Parcel in) {
        totalPages = in.readInt();
        currentPage = in.readInt();
        nextPage = in.readInt();
        totalCount = in.readInt();
        hasMore = in.readByte() != 0;
        loading = in.readByte() != 0;
    }
}
