/*
 * Flattens a NavigationBarEntry into an Android Parcel and rebuilds it, reading and writing its
 * private fields by name through InjectionUtil instead of its accessors. writeToParcel and the
 * CREATOR each start a fresh IdentityCollection and pass it to the static write and read methods.
 * Those methods hand it on to the nested Name, Icon, Tooltip and ImageElement converters, so an
 * instance met twice in one parcel is stored once. The parcel carries no field names, so read must
 * take the fields in exactly the order write puts them.
 */
package com.ixneto.store;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvevia.client.remote.response.Icon;
import com.melvevia.client.remote.response.Icon$$Parcelable;
import com.melvevia.client.remote.response.Name;
import com.melvevia.client.remote.response.Name$$Parcelable;
import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NavigationBarEntry$$Parcelable implements Parcelable, ParcelWrapper<NavigationBarEntry> {
	private NavigationBarEntry navigationBarEntry;
	/**
	 * Android finds this public static field by name to recreate the wrapper, and each
	 * createFromParcel call gets its own identity map.
	 */
	public static final Parcelable.Creator<NavigationBarEntry$$Parcelable> CREATOR = new Parcelable.Creator<NavigationBarEntry$$Parcelable>() {
		@Override
		public NavigationBarEntry$$Parcelable createFromParcel(Parcel pc) {
			return new NavigationBarEntry$$Parcelable(read(pc, new IdentityCollection()));
		}
		@Override
		public NavigationBarEntry$$Parcelable[] newArray(int n) {
			return new NavigationBarEntry$$Parcelable[n];
		}
	};

	public NavigationBarEntry$$Parcelable(NavigationBarEntry entry) {
		navigationBarEntry = entry;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(navigationBarEntry, parcel, flags, new IdentityCollection());
	}

	public static void write(NavigationBarEntry entry, Parcel parcel, int flags, IdentityCollection identityMap) {
		// getKey yields -1 for an instance not yet written to this parcel. Otherwise it yields the
		// number the instance got the first time: if that number was 3, a repeat write emits only
		// the int 3.
		int identity = identityMap.getKey(entry);
		if (identity != -1) {
			// already written once: only its identity goes into the parcel
			parcel.writeInt(identity);
		} else {
			// put assigns the identity that read takes as its first int. The seven fields follow
			// in a fixed order that read mirrors.
			parcel.writeInt(identityMap.put(entry));
			// Fields are fetched by their declared names, so renaming a field in
			// NavigationBarEntry without changing these strings breaks both write and read.
			Name$$Parcelable.write(InjectionUtil.getField(Name.class, NavigationBarEntry.class, entry, "highlightedName"), parcel, flags, identityMap);
			Icon$$Parcelable.write(InjectionUtil.getField(Icon.class, NavigationBarEntry.class, entry, "highlightedIcon"), parcel, flags, identityMap);
			Name$$Parcelable.write(InjectionUtil.getField(Name.class, NavigationBarEntry.class, entry, "name"), parcel, flags, identityMap);
			Icon$$Parcelable.write(InjectionUtil.getField(Icon.class, NavigationBarEntry.class, entry, "icon"), parcel, flags, identityMap);
			Tooltip$$Parcelable.write(InjectionUtil.getField(Tooltip.class, NavigationBarEntry.class, entry, "tooltip"), parcel, flags, identityMap);
			ImageElement$$Parcelable.write(InjectionUtil.getField(ImageElement.class, NavigationBarEntry.class, entry, "tag"), parcel, flags, identityMap);
			parcel.writeString(InjectionUtil.getField(String.class, NavigationBarEntry.class, entry, "tagString"));
		}
	}

	public static NavigationBarEntry read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			// A reserved identity means that object is still being built higher up the call chain,
			// so reading stops instead of returning a half-filled instance.
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (NavigationBarEntry) identityMap.get(identity);
		}
		// reserve a slot so nested references to this instance resolve while it is being read
		int reservation = identityMap.reserve();
		NavigationBarEntry entry = new NavigationBarEntry();
		identityMap.put(reservation, entry);
		InjectionUtil.setField(NavigationBarEntry.class, entry, "highlightedName", Name$$Parcelable.read(parcel, identityMap));
		InjectionUtil.setField(NavigationBarEntry.class, entry, "highlightedIcon", Icon$$Parcelable.read(parcel, identityMap));
		InjectionUtil.setField(NavigationBarEntry.class, entry, "name", Name$$Parcelable.read(parcel, identityMap));
		InjectionUtil.setField(NavigationBarEntry.class, entry, "icon", Icon$$Parcelable.read(parcel, identityMap));
		InjectionUtil.setField(NavigationBarEntry.class, entry, "tooltip", Tooltip$$Parcelable.read(parcel, identityMap));
		InjectionUtil.setField(NavigationBarEntry.class, entry, "tag", ImageElement$$Parcelable.read(parcel, identityMap));
		InjectionUtil.setField(NavigationBarEntry.class, entry, "tagString", parcel.readString());
		// Registering under the identity from the parcel lets later back-references return this
		// same instance.
		identityMap.put(identity, entry);
		return entry;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public NavigationBarEntry getParcel() {
		return navigationBarEntry;
	}

}
