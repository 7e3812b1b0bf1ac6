/*
 * Holds fixed build and source-revision identifiers as string constants and returns them through
 * static getters, with getVersion joining several of them into one dotted version string.
 */
package ti.dfusionmobile;

// CLASS Version
public class tiVersion
{
  /**
   * This value is returned by getRevisionNumber and also forms the third field of getVersion, so
   * changing it changes both.
   */
  private final static String _SVN_REVISION_NUMBER = "20164";
  private final static String _SVN_REVISION_DATE   = "2011/11/21 18:04:27";
  private final static String _SVN_REVISION_RANGE  = "20224";
  private final static String _SVN_URL             = "svn://svn.example/Produit/DFusion/branches/Patch/AR32_18148";
  private final static String _SVN_LOCAL_MODIF     = "Regular";
  private final static String _SVN_MIXED_REVISION  = "Not_Mixed";

  // Product version values:
  private final static String _MAJORPRODUCTVERSION_ = "3";
  private final static String _MINORPRODUCTVERSION_ = "20";
  private final static String _CONFIGVERSION_ = "Release";

  static public String getRevisionNumber() { return _SVN_REVISION_NUMBER; }
  static public String getRevisionDate() { return _SVN_REVISION_DATE; }
  static public String getRevisionRange() { return _SVN_REVISION_RANGE; }
  static public String getUrl() { return _SVN_URL; }
  static public String getLocalModif() { return _SVN_LOCAL_MODIF; }
  static public String getMixedVersion() { return _SVN_MIXED_REVISION; }
  static public String getVersion() {
    // Uses the revision number, not the range, so with these values the result is
    // "3.20.20164.Release.Regular".
    return _MAJORPRODUCTVERSION_ + "." + _MINORPRODUCTVERSION_ + "." + _SVN_REVISION_NUMBER + "." + _CONFIGVERSION_ + "." + _SVN_LOCAL_MODIF;
  }
}
