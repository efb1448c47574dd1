/*
 * Holds one offline song's title, video id, file path and lyric, and implements Parcelable so a
 * track can travel as an Intent extra. The Parcel constructor reads the four strings in the same
 * order writeToParcel writes them.
 */
package com.dorvito.rkellymp3offlinesongs.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackOffline implements Parcelable {

    private String trackTitle;
    private String trackYtId;
    private String trackSrc;
    private String trackLyric;

    /**
     * The no-argument constructor lets loaders set only the fields they have and leave the rest
     * null; Parcel.writeString accepts null.
     */
    public TrackOffline() {
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public void setTrackTitle(String trackTitle) {
        this.trackTitle = trackTitle;
    }

    public String getTrackYtId() {
        return trackYtId;
    }

    public void setTrackYtId(String trackYtId) {
        this.trackYtId = trackYtId;
    }

    public String getTrackSrc() {
        return trackSrc;
    }

    public void setTrackSrc(String trackSrc) {
        this.trackSrc = trackSrc;
    }

    public String getTrackLyric() {
        return trackLyric;
    }

    public void setTrackLyric(String trackLyric) {
        this.trackLyric = trackLyric;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order (title, id, source, lyric) must match the read order in the Parcel
     * constructor, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.trackTitle);
        dest.writeString(this.trackYtId);
        dest.writeString(this.trackSrc);
        dest.writeString(this.trackLyric);
    }

    public TrackOffline(Parcel in) {
        this.trackTitle = in.readString();
        this.trackYtId = in.readString();
        this.trackSrc = in.readString();
        this.trackLyric = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild TrackOffline objects and arrays when an
     * Intent extra is unparceled.
     */
    public static final Creator<TrackOffline> CREATOR = new Creator<TrackOffline>() {
        public TrackOffline createFromParcel(Parcel source) {
            return new TrackOffline(source);
        }

        public TrackOffline[] newArray(int size) {
            return new TrackOffline[size];
        }
    };
}
