/*
 * Parcelable record of one running process: its name, pid, parsed cgroup data and a foreground
 * flag. The constructor reads the fields in exactly the order writeToParcel writes them, so a new
 * field must go in the same position in both.
 */
package com.welritix.android.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.welritix.sdk.a_2;

public class AndroidAppProcess implements Parcelable
{
    public final String processName;
    public final int pid;
    private final LinuxCoreProc.Cgroup cgroup;
    public boolean foreground;
  
    public AndroidAppProcess(Parcel in)
    {
      this.processName = in.readString();
      this.pid = in.readInt();
      this.cgroup = ((LinuxCoreProc.Cgroup)in.readParcelable(LinuxCoreProc.Cgroup.class.getClassLoader()));
      // The flag is sent as a byte, 1 for true and 0 for false, and any nonzero byte reads back as
      // true.
      this.foreground = (in.readByte() != 0);
    }
  
    @Override
    public int describeContents()
    {
      return 0;
    }
  
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
      out.writeString(this.processName);
      out.writeInt(this.pid);
      out.writeParcelable(this.cgroup, flags);
      out.writeByte((byte)(this.foreground ? 1 : 0));
    }
  
    public static final Parcelable.Creator CREATOR = new a_2();
  }
