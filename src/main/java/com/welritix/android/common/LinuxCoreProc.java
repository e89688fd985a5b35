/*
 * A File whose contents are held as a string, so that it can be sent through a Parcel along with
 * its path. The base layout is the path, then the content. Each nested subclass reads that layout
 * through super and then adds its own data: Cgroup adds a typed list of ControlGroup entries, Stat
 * adds a string array, and Status adds nothing. Reads and writes must stay in the same order at
 * every level.
 */
package com.welritix.android.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.welritix.sdk.aw;
import com.welritix.sdk.ax;
import com.welritix.sdk.ay;
import com.welritix.sdk.az;
import com.welritix.sdk.ba;

import java.io.File;
import java.util.ArrayList;

public class LinuxCoreProc extends File
  implements Parcelable
{
  public final String content;
  public static final Parcelable.Creator CREATOR = new aw();
  
  public LinuxCoreProc(Parcel in)
  {
    super(in.readString());
    this.content = in.readString();
  }

  @Override
  public long length()
  {
    // Returns the length in chars of the held text, not the size of the file on disk.
    return this.content.length();
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags)
  {
    // The absolute form of the path is written, and the constructor passes it straight back to
    // File.
    out.writeString(getAbsolutePath());
    out.writeString(this.content);
  }

  public static class ControlGroup
    implements Parcelable
  {
    public final int hierarchyId;
    public final String subsystems;
    public final String path;
    public static final Parcelable.Creator CREATOR = new ay();
    
    public ControlGroup(Parcel in)
    {
      this.hierarchyId = in.readInt();
      this.subsystems = in.readString();
      this.path = in.readString();
    }
  
    @Override
    public int describeContents()
    {
      return 0;
    }
  
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
      out.writeInt(this.hierarchyId);
      out.writeString(this.subsystems);
      out.writeString(this.path);
    }
  }
  
    public static class Cgroup extends LinuxCoreProc
    {
      public final ArrayList controlGroups;
      public static final Parcelable.Creator CREATOR = new ax();
    
      private Cgroup(Parcel in) {
        super(in);
        // Passing ControlGroup's creator rebuilds each entry through that creator, matching
        // writeTypedList below.
        this.controlGroups = in.createTypedArrayList(LinuxCoreProc.ControlGroup.CREATOR);
      }

      public Cgroup(Parcel in, aw creator) {
        // The second argument is not used; this public constructor only exposes the private one.
        this(in);
      }
    
      @Override
      public void writeToParcel(Parcel out, int flags)
      {
        super.writeToParcel(out, flags);
        out.writeTypedList(this.controlGroups);
      }
    }
  
    public static class Stat extends LinuxCoreProc
    {
      private final String[] fields;
      public static final Parcelable.Creator CREATOR = new az();
    
      private Stat(Parcel in) {
        super(in);
        this.fields = in.createStringArray();
      }

      public Stat(Parcel in, aw creator) {
        this(in);
      }
    
      @Override
      public void writeToParcel(Parcel out, int flags)
      {
        super.writeToParcel(out, flags);
        out.writeStringArray(this.fields);
      }
    }
  
    public static class Status extends LinuxCoreProc
    {
      public static final Parcelable.Creator CREATOR = new ba();
    
      private Status(Parcel in) {
        super(in);
      }

      public Status(Parcel in, aw creator) {
        this(in);
      }
    }
  
}
