/*
 * Carries one content item's display fields and an optional bitmap between Android components as a
 * Parcelable. The no-argument constructor fills in defaults, writeToParcel flattens the fields in
 * a fixed sequence, and CREATOR rebuilds an instance through the Parcel constructor, which must
 * read them back in that same sequence.
 */
package app.navigation;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.battery.strings.StringDecoder;

/**
 * Content Parcel
 */
public class ContentParcel implements Parcelable {

	public String title;
	public int layoutType;
	public int contentType;
	public int position;
	public int innerView;
	public int visibility;
	public String subtitle;
	public String link;
	public String loaded;
	public String animatorSet;
	public Bitmap actionButton;
	public String descriptionText;
	public String titleText;
	public int mediaView;
	/** A download's address, state, progress, kind and source (the web page screen fills them). */
	public String url;
	public int status;
	public int progress;
	public int type;
	public int source;
	
	/**
	 * Android looks up this public static field by name to rebuild instances and arrays when a
	 * parcelled extra or bundle is read back.
	 */
	public static final Parcelable.Creator<ContentParcel> CREATOR = new Parcelable.Creator<ContentParcel>() {
		public ContentParcel createFromParcel( Parcel parcel ) {
			return new ContentParcel(parcel);
		}
		
		public ContentParcel[] newArray( int size ) {
			return new ContentParcel[size];
		}
	};

	/**
	 * Constructor
	 */
	public ContentParcel() {
		super();
		title = StringDecoder.decode( new byte[]{  }, 183 );
		layoutType = 0;
		contentType = 1;
		position = 0;
		innerView = 1;
		visibility = 1;
		subtitle = StringDecoder.decode( new byte[]{  }, 235 );
		link = "";
		loaded = "";
		animatorSet = null;
		actionButton = null;
		descriptionText = null;
		mediaView = 1;
	}

	/**
	 * Constructor 
	 * @param parcel
	 */
	public ContentParcel( Parcel parcel ) {
		// Reads must match writeToParcel in order and type; visibility comes before innerView on
		// both sides, so moving one read or write shifts every later value.
		title = parcel.readString();
		subtitle = parcel.readString();
		layoutType = parcel.readInt();
		contentType = parcel.readInt();
		position = parcel.readInt();
		visibility = parcel.readInt();
		innerView = parcel.readInt();
		link = parcel.readString();
		loaded = parcel.readString();
		animatorSet = parcel.readString();
		titleText = parcel.readString();
		descriptionText = parcel.readString();
		// When a null bitmap was written, readParcelable gives null back, so actionButton can be
		// null after reading.
		actionButton = (Bitmap)parcel.readParcelable( Bitmap.class.getClassLoader());
		mediaView = parcel.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel( Parcel parcel, int flags ) {
		// The url, status, progress, type and source fields are not written, so a copy rebuilt
		// from a parcel holds them at Java defaults (null or 0).
		parcel.writeString( title );
		parcel.writeString( subtitle );
		parcel.writeInt( layoutType );
		parcel.writeInt( contentType );
		parcel.writeInt( position );
		parcel.writeInt( visibility );
		parcel.writeInt( innerView );
		parcel.writeString( link );
		parcel.writeString( loaded );
		parcel.writeString( animatorSet );
		parcel.writeString( titleText );
		parcel.writeString( descriptionText );
		parcel.writeParcelable( actionButton, 0 );
		parcel.writeInt( mediaView );
	}
}
