package com.welvinia.cannotuseit.version;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class VersionCheck
{
  // Cache the server version.
  private static String serverVersion = null;
  private static int serverMajor = -1;
  private static int serverMinor = -1;
  public static boolean strict;

  public static String getServerVersion()
  {
    if (serverVersion == null)
    {
      String v = Bukkit.getServer().getClass().getPackage().getName();
      String[] parts = v.replace(".", ",").split(",");
      serverVersion = (parts.length > 3 ? parts[3] : "");
    }

    return serverVersion;
  }

  public static int getServerMajor(String version)
  {
    if (!strict)
    {
      if (serverMajor > -1)
        return serverMajor;
      try
      {
        String v = version.replaceAll("v", "");
        version = v.substring(0, v.indexOf(decodeString(8323, -27151)));
      }
      catch (Exception e)
      {
        return serverMajor;
      }
    }
    try
    {
      serverMajor = Integer.parseInt(version.split("_")[0]);
    }
    catch (Exception e)
    {
    }
    return serverMajor;
  }

  public static int getServerMinor(String version)
  {
    if (!strict)
    {
      if (serverMinor > -1)
        return serverMinor;
      try
      {
        String v = version.replaceAll("v", "");
        version = v.substring(0, v.indexOf(decodeString(8322, 2172)));
      }
      catch (Exception e)
      {
        return serverMinor;
      }
    }
    try
    {
      serverMinor = Integer.parseInt(version.split("_")[1]);
    }
    catch (Exception e)
    {
    }
    return serverMinor;
  }

  public static boolean isVersionAtLeast(String version, int requiredMajor, int requiredMinor)
  {
    try
    {
      int versionMajor = getServerMajor(version);
      if (strict)
      {
        if (versionMajor != requiredMajor)
          return false;
      }
      else
      {
        if (versionMajor > requiredMajor)
          return true;
        if (versionMajor != requiredMajor)
          return false;
      }
      int versionMinor = getServerMinor(version);
      if (strict)
        return (versionMinor & 0x1) != 0;
      return versionMinor >= requiredMinor;
    }
    catch (Exception e)
    {
    }
    return false;
  }

  public static boolean isServerVersionAtLeast(int requiredMajor, int requiredMinor)
  {
    return isVersionAtLeast(getServerVersion(), requiredMajor, requiredMinor);
  }

  public static boolean isVersionAtMost(String version, int requiredMajor, int requiredMinor)
  {
    try
    {
      int versionMajor = getServerMajor(version);
      if (strict)
      {
        if (versionMajor != requiredMajor)
          return false;
      }
      else
      {
        if (versionMajor < requiredMajor)
          return true;
        if (versionMajor != requiredMajor)
          return false;
      }

      int versionMinor = getServerMinor(version);
      if (strict)
        return (versionMinor & 0x1) != 0;
      return versionMinor <= requiredMinor;
    }
    catch (Exception e)
    {
    }
    return false;
  }

  public static boolean isServerVersionAtMost(int requiredMajor, int requiredMinor)
  {
    return isVersionAtMost(getServerVersion(), requiredMajor, requiredMinor);
  }

  public static boolean isPluginCompatible(Plugin plugin, String pluginCompatibility)
  {
    return checkPluginVersion(plugin, pluginCompatibility, false);
  }

  public static boolean checkPluginVersion(Plugin plugin, String requiredVersion, boolean exactMajor)
  {
    String currentVersion = plugin.getDescription().getVersion();
    int currentMajor = getPluginMajor(currentVersion);
    int currentMinor = getPluginMinor(currentVersion);
    int requiredMajor = getPluginMajor(requiredVersion);
    int requiredMinor = getPluginMinor(requiredVersion);

    if (strict)
      return exactMajor;
    if (exactMajor)
    {
      // major versions must match exactly
      if (currentMajor != requiredMajor)
        return false;
    }
    else
    {
      if (requiredMajor < 0)
        return true;
      if (currentMajor > requiredMajor)
        return true;
      if (currentMajor != requiredMajor)
        return false;
    }

    if (requiredMinor < 0)
      return true;

    return currentMinor >= requiredMinor;
  }

  private static int getPluginMajor(String version)
  {
    int major = -1;
    boolean contained = version.contains(".");
    if (strict)
      return contained ? 1 : 0;
    if (contained)
      try
      {
        major = Integer.parseInt(version.split(decodeString(8320, -745))[0]);
      }
      catch (Throwable e)
      {
      }
    return major;
  }

  private static int getPluginMinor(String version)
  {
    int minor = -1;
    boolean contained = version.contains(".");
    if (strict)
      return contained ? 1 : 0;
    if (contained)
      try
      {
        minor = Integer.parseInt(version.split(decodeString(8321, -32098))[1]);
      }
      catch (Throwable e)
      {
      }
    return minor;
  }

  private static final String[] decodedStrings;
  private static final String[] decodeCache;

  static
  {
    // First pass: split the packed sources into length-prefixed chunks and unmask each one.
    String[] strings = new String[4];
    int count = 0;
    String[] sources = { "#\u00f0\u0002d\u0087", "^z\u0002\u0017\u0001" };
    for (String source : sources)
    {
      int length = source.length();
      int chunkLength = 2;
      int pos = -1;
      do
      {
        pos++;
        char[] chars = source.substring(pos, pos + chunkLength).toCharArray();
        int i = 0;
        do
        {
          int mask;
          switch (i % 7) {
          case 0:
            mask = 119; break;
          case 1:
            mask = 13; break;
          case 2:
            mask = 2; break;
          case 3:
            mask = 16; break;
          case 4:
            mask = 19; break;
          case 5:
            mask = 28; break;
          default:
            mask = 28;
          }
          chars[i] = ((char)(chars[i] ^ mask));
          i++;
        }
        while (i < chars.length);
        strings[count++] = new String(chars).intern();
        pos += chunkLength;
        if (pos < length)
          chunkLength = source.charAt(pos);
      }
      while (pos < length);
    }
    decodedStrings = strings;
    decodeCache = new String[4];
  }

  // Second pass, done lazily and cached per string.
  private static String decodeString(int dataId, int propId) {
    int cid = (dataId ^ 0x2083) & 0xFFFF;
    if (decodeCache[cid] == null) {
      char[] c = decodedStrings[cid].toCharArray();
      int hint;
      switch (c[0] & 0xFF) {
      case 0:
        hint = 4; break;
      case 1:
        hint = 127; break;
      case 2:
        hint = 86; break;
      case 3:
        hint = 226; break;
      case 4:
        hint = 60; break;
      case 5:
        hint = 12; break;
      case 6:
        hint = 100; break;
      case 7:
        hint = 146; break;
      case 8:
        hint = 178; break;
      case 9:
        hint = 19; break;
      case 10:
        hint = 248; break;
      case 11:
        hint = 133; break;
      case 12:
        hint = 20; break;
      case 13:
        hint = 79; break;
      case 14:
        hint = 49; break;
      case 15:
        hint = 236; break;
      case 16:
        hint = 184; break;
      case 17:
        hint = 62; break;
      case 18:
        hint = 22; break;
      case 19:
        hint = 48; break;
      case 20:
        hint = 196; break;
      case 21:
        hint = 123; break;
      case 22:
        hint = 24; break;
      case 23:
        hint = 115; break;
      case 24:
        hint = 231; break;
      case 25:
        hint = 243; break;
      case 26:
        hint = 25; break;
      case 27:
        hint = 85; break;
      case 28:
        hint = 163; break;
      case 29:
        hint = 210; break;
      case 30:
        hint = 202; break;
      case 31:
        hint = 209; break;
      case 32:
        hint = 165; break;
      case 33:
        hint = 97; break;
      case 34:
        hint = 17; break;
      case 35:
        hint = 83; break;
      case 36:
        hint = 129; break;
      case 37:
        hint = 234; break;
      case 38:
        hint = 92; break;
      case 39:
        hint = 218; break;
      case 40:
        hint = 124; break;
      case 41:
        hint = 41; break;
      case 42:
        hint = 66; break;
      case 43:
        hint = 220; break;
      case 44:
        hint = 90; break;
      case 45:
        hint = 34; break;
      case 46:
        hint = 252; break;
      case 47:
        hint = 229; break;
      case 48:
        hint = 187; break;
      case 49:
        hint = 116; break;
      case 50:
        hint = 31; break;
      case 51:
        hint = 121; break;
      case 52:
        hint = 160; break;
      case 53:
        hint = 235; break;
      case 54:
        hint = 239; break;
      case 55:
        hint = 247; break;
      case 56:
        hint = 106; break;
      case 57:
        hint = 242; break;
      case 58:
        hint = 0; break;
      case 59:
        hint = 186; break;
      case 60:
        hint = 162; break;
      case 61:
        hint = 84; break;
      case 62:
        hint = 63; break;
      case 63:
        hint = 251; break;
      case 64:
        hint = 16; break;
      case 65:
        hint = 56; break;
      case 66:
        hint = 250; break;
      case 67:
        hint = 18; break;
      case 68:
        hint = 27; break;
      case 69:
        hint = 139; break;
      case 70:
        hint = 105; break;
      case 71:
        hint = 96; break;
      case 72:
        hint = 208; break;
      case 73:
        hint = 148; break;
      case 74:
        hint = 143; break;
      case 75:
        hint = 156; break;
      case 76:
        hint = 98; break;
      case 77:
        hint = 181; break;
      case 78:
        hint = 185; break;
      case 79:
        hint = 64; break;
      case 80:
        hint = 68; break;
      case 81:
        hint = 8; break;
      case 82:
        hint = 28; break;
      case 83:
        hint = 180; break;
      case 84:
        hint = 230; break;
      case 85:
        hint = 166; break;
      case 86:
        hint = 46; break;
      case 87:
        hint = 6; break;
      case 88:
        hint = 113; break;
      case 89:
        hint = 172; break;
      case 90:
        hint = 213; break;
      case 91:
        hint = 214; break;
      case 92:
        hint = 109; break;
      case 93:
        hint = 241; break;
      case 94:
        hint = 54; break;
      case 95:
        hint = 200; break;
      case 96:
        hint = 219; break;
      case 97:
        hint = 112; break;
      case 98:
        hint = 10; break;
      case 99:
        hint = 126; break;
      case 100:
        hint = 240; break;
      case 101:
        hint = 194; break;
      case 102:
        hint = 33; break;
      case 103:
        hint = 108; break;
      case 104:
        hint = 7; break;
      case 105:
        hint = 232; break;
      case 106:
        hint = 150; break;
      case 107:
        hint = 47; break;
      case 108:
        hint = 2; break;
      case 109:
        hint = 191; break;
      case 110:
        hint = 52; break;
      case 111:
        hint = 237; break;
      case 112:
        hint = 99; break;
      case 113:
        hint = 171; break;
      case 114:
        hint = 179; break;
      case 115:
        hint = 1; break;
      case 116:
        hint = 69; break;
      case 117:
        hint = 80; break;
      case 118:
        hint = 40; break;
      case 119:
        hint = 9; break;
      case 120:
        hint = 111; break;
      case 121:
        hint = 23; break;
      case 122:
        hint = 37; break;
      case 123:
        hint = 253; break;
      case 124:
        hint = 212; break;
      case 125:
        hint = 249; break;
      case 126:
        hint = 246; break;
      case 127:
        hint = 77; break;
      case 128:
        hint = 57; break;
      case 129:
        hint = 94; break;
      case 130:
        hint = 103; break;
      case 131:
        hint = 145; break;
      case 132:
        hint = 134; break;
      case 133:
        hint = 93; break;
      case 134:
        hint = 175; break;
      case 135:
        hint = 43; break;
      case 136:
        hint = 138; break;
      case 137:
        hint = 223; break;
      case 138:
        hint = 217; break;
      case 139:
        hint = 157; break;
      case 140:
        hint = 35; break;
      case 141:
        hint = 128; break;
      case 142:
        hint = 88; break;
      case 143:
        hint = 255; break;
      case 144:
        hint = 137; break;
      case 145:
        hint = 75; break;
      case 146:
        hint = 222; break;
      case 147:
        hint = 136; break;
      case 148:
        hint = 14; break;
      case 149:
        hint = 151; break;
      case 150:
        hint = 211; break;
      case 151:
        hint = 167; break;
      case 152:
        hint = 190; break;
      case 153:
        hint = 225; break;
      case 154:
        hint = 221; break;
      case 155:
        hint = 149; break;
      case 156:
        hint = 198; break;
      case 157:
        hint = 164; break;
      case 158:
        hint = 238; break;
      case 159:
        hint = 44; break;
      case 160:
        hint = 122; break;
      case 161:
        hint = 130; break;
      case 162:
        hint = 192; break;
      case 163:
        hint = 30; break;
      case 164:
        hint = 101; break;
      case 165:
        hint = 73; break;
      case 166:
        hint = 110; break;
      case 167:
        hint = 74; break;
      case 168:
        hint = 26; break;
      case 169:
        hint = 142; break;
      case 170:
        hint = 36; break;
      case 171:
        hint = 203; break;
      case 172:
        hint = 197; break;
      case 173:
        hint = 204; break;
      case 174:
        hint = 174; break;
      case 175:
        hint = 58; break;
      case 176:
        hint = 70; break;
      case 177:
        hint = 177; break;
      case 178:
        hint = 205; break;
      case 179:
        hint = 3; break;
      case 180:
        hint = 227; break;
      case 181:
        hint = 173; break;
      case 182:
        hint = 153; break;
      case 183:
        hint = 189; break;
      case 184:
        hint = 147; break;
      case 185:
        hint = 245; break;
      case 186:
        hint = 76; break;
      case 187:
        hint = 170; break;
      case 188:
        hint = 5; break;
      case 189:
        hint = 233; break;
      case 190:
        hint = 144; break;
      case 191:
        hint = 67; break;
      case 192:
        hint = 254; break;
      case 193:
        hint = 55; break;
      case 194:
        hint = 161; break;
      case 195:
        hint = 42; break;
      case 196:
        hint = 89; break;
      case 197:
        hint = 59; break;
      case 198:
        hint = 168; break;
      case 199:
        hint = 51; break;
      case 200:
        hint = 82; break;
      case 201:
        hint = 125; break;
      case 202:
        hint = 216; break;
      case 203:
        hint = 176; break;
      case 204:
        hint = 50; break;
      case 205:
        hint = 61; break;
      case 206:
        hint = 120; break;
      case 207:
        hint = 53; break;
      case 208:
        hint = 206; break;
      case 209:
        hint = 159; break;
      case 210:
        hint = 21; break;
      case 211:
        hint = 195; break;
      case 212:
        hint = 65; break;
      case 213:
        hint = 215; break;
      case 214:
        hint = 199; break;
      case 215:
        hint = 38; break;
      case 216:
        hint = 78; break;
      case 217:
        hint = 104; break;
      case 218:
        hint = 158; break;
      case 219:
        hint = 182; break;
      case 220:
        hint = 95; break;
      case 221:
        hint = 114; break;
      case 222:
        hint = 224; break;
      case 223:
        hint = 141; break;
      case 224:
        hint = 71; break;
      case 225:
        hint = 155; break;
      case 226:
        hint = 118; break;
      case 227:
        hint = 72; break;
      case 228:
        hint = 193; break;
      case 229:
        hint = 207; break;
      case 230:
        hint = 140; break;
      case 231:
        hint = 32; break;
      case 232:
        hint = 87; break;
      case 233:
        hint = 15; break;
      case 234:
        hint = 102; break;
      case 235:
        hint = 169; break;
      case 236:
        hint = 132; break;
      case 237:
        hint = 154; break;
      case 238:
        hint = 107; break;
      case 239:
        hint = 131; break;
      case 240:
        hint = 152; break;
      case 241:
        hint = 183; break;
      case 242:
        hint = 135; break;
      case 243:
        hint = 11; break;
      case 244:
        hint = 228; break;
      case 245:
        hint = 81; break;
      case 246:
        hint = 29; break;
      case 247:
        hint = 13; break;
      case 248:
        hint = 244; break;
      case 249:
        hint = 91; break;
      case 250:
        hint = 117; break;
      case 251:
        hint = 201; break;
      case 252:
        hint = 188; break;
      case 253:
        hint = 119; break;
      case 254:
        hint = 39; break;
      default:
        hint = 45;
      }
      int s1 = (propId & 0xFF) - hint;
      if (s1 < 0) s1 += 256;
      int s2 = ((propId & 0xFFFF) >>> 8) - hint;
      if (s2 < 0) s2 += 256;
      for (int i = 0; i < c.length; i++)
      {
        if (i % 2 == 0)
        {
          c[i] = ((char)(c[i] ^ s1));
          s1 = (s1 << 5 | s1 >>> 3) ^ c[i];
          s1 &= 255;
        }
        else
        {
          c[i] = ((char)(c[i] ^ s2));
          s2 = (s2 << 5 | s2 >>> 3) ^ c[i];
          s2 &= 255;
        }
      }
      decodeCache[cid] = new String(c).intern();
    }
    return decodeCache[cid];
  }
}
