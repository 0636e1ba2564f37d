package com.galritix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galritix.a.mapping.MapHolder;
import com.galritix.a.mapping.ObjectReader;
import com.galritix.a.mapping.TypeHint;
import com.galritix.a.model.StringValue;
import com.galritix.mapper.MappingException;
import com.galritix.mapper.Node;
import com.galritix.mapper.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One picture in several pixel sizes. Its JSON is an object keyed by size, e.g.
 * {"32":"https://...","100":"https://..."}; an empty object is no picture.
 */
@TypeHint
public class MultiResolutionImage implements Parcelable, ObjectReader, MapHolder {
	public static final Parcelable.Creator<MultiResolutionImage> CREATOR = new MultiResolutionImageCreator();

	private List<ImageResolution> resolutions = new ArrayList<ImageResolution>();

	public MultiResolutionImage() {
	}

	MultiResolutionImage(Parcel in) {
		in.readTypedList(resolutions, ImageResolution.CREATOR);
	}

	/**
	 * An image with one URL, given back for every size.
	 */
	public static MultiResolutionImage fromUrl(String url) {
		MultiResolutionImage image = new MultiResolutionImage();
		image.resolutions.add(new ImageResolution(0, url));
		return image;
	}

	/**
	 * The URL of the smallest size at least as large as the one asked for, else of the largest;
	 * null for an empty image.
	 */
	public String getUrl(int size) {
		ImageResolution best = null;
		for (ImageResolution resolution : resolutions) {
			if (best == null
					|| (best.size < size ? resolution.size > best.size
							: resolution.size >= size && resolution.size < best.size)) {
				best = resolution;
			}
		}
		return best == null ? null : best.url;
	}

	public boolean isEmpty() {
		return resolutions.isEmpty();
	}

	@Override
	public void readInto(ObjectMapper mapper, Map<String, Node> data) throws MappingException {
		try {
			for (Map.Entry<String, Node> entry : data.entrySet()) {
				resolutions.add(new ImageResolution(Integer.parseInt(entry.getKey()),
						((StringValue) entry.getValue()).getText()));
			}
		} catch (RuntimeException e) {
			throw new MappingException("Invalid image object");
		}
	}

	@Override
	public Map<String, Node> getMap() {
		Map<String, Node> map = new HashMap<String, Node>();
		for (ImageResolution resolution : resolutions) {
			map.put(String.valueOf(resolution.size), new StringValue(resolution.url));
		}
		return map;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeTypedList(resolutions);
	}

	/**
	 * One size of the picture and its URL.
	 */
	public static class ImageResolution implements Parcelable {
		public static final Parcelable.Creator<ImageResolution> CREATOR = new ImageResolutionCreator();

		private int size;
		private String url;

		ImageResolution(int size, String url) {
			this.size = size;
			this.url = url;
		}

		ImageResolution(Parcel in) {
			size = in.readInt();
			url = in.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeInt(size);
			out.writeString(url);
		}
	}
}
