/*
 * Holds a set of import and export options packed as bits in one int. Each option has a setter
 * that sets or clears only its own bit and a getter that tests that bit. The mask constants are
 * distinct single bits, so options never overlap. A new instance starts with only the
 * continue-on-error bit on. setFlags and getFlags move the whole packed word at once.
 */
package com.talbevel.sdk.apiutil;

public class SmFlag {
	/**
	 * Replaces the whole word, the default included, so setFlags(0x0001) leaves only the overwrite
	 * bit on and getContinueOnErrorFlag then returns false.
	 */
	public  void  setFlags(int nFlag)           { this.m_nFlag = nFlag;    }
	public  int   getFlags()                    { return m_nFlag;          }


	/**
	 * Enabling ORs the mask in, and disabling ANDs with its complement so only this bit clears;
	 * from the default 0x0200, true gives 0x0201 and false returns it to 0x0200.
	 */
	public void    setOverwriteFlag(boolean enable) {
		     if (enable) m_nFlag  |= M_FLAG_OVERWRITE;
		else             m_nFlag  &= (~M_FLAG_OVERWRITE);
		}
	/**
	 * Masking and comparing to the mask gives true only when this bit is set, whatever the other
	 * bits hold; every getter below follows the same pattern.
	 */
	public boolean getOverwriteFlag()           { return (m_nFlag & M_FLAG_OVERWRITE) == M_FLAG_OVERWRITE;}

        public void setCleartextFlag(boolean enable) {
                if (enable) m_nFlag |= M_FLAG_CLEAR_TEXT;
                else m_nFlag &= (~M_FLAG_CLEAR_TEXT);
                }
	public boolean getCleartextFlag()           { return (m_nFlag & M_FLAG_CLEAR_TEXT) == M_FLAG_CLEAR_TEXT;}


	public void    setExportDependenciesFlag(boolean enable) {
		     if (enable) m_nFlag  |= M_FLAG_DEPENDENCIES;
		else             m_nFlag  &= (~M_FLAG_DEPENDENCIES);
		}
	public boolean getExportDependenciesFlag()  { return (m_nFlag & M_FLAG_DEPENDENCIES) == M_FLAG_DEPENDENCIES;}

	public void    setExportKeysFlag(boolean enable) {
		     if (enable) m_nFlag  |= M_FLAG_EXPORT_KEYS;
		else             m_nFlag  &= (~M_FLAG_EXPORT_KEYS);
		}
	public boolean getExportKeysFlag()          { return (m_nFlag & M_FLAG_EXPORT_KEYS) == M_FLAG_EXPORT_KEYS;}

	public void    setImportKeysFlag(boolean enable) {
		     if (enable) m_nFlag  |= M_FLAG_IMPORT_KEYS;
		else             m_nFlag  &= (~M_FLAG_IMPORT_KEYS);
		}
	public boolean getImportKeysFlag()          { return (m_nFlag & M_FLAG_IMPORT_KEYS) == M_FLAG_IMPORT_KEYS;}

	public void    setImportExportKeysOnlyFlag(boolean enable) {
		     if (enable) m_nFlag  |= M_FLAG_KEYS_ONLY;
		else             m_nFlag  &= (~M_FLAG_KEYS_ONLY);
		}
	public boolean getImportExportKeysOnlyFlag() { return (m_nFlag & M_FLAG_KEYS_ONLY) == M_FLAG_KEYS_ONLY;}


	public void    setRenameFlag(boolean enable) {
		     if (enable) m_nFlag  |= M_FLAG_RENAME;
		else             m_nFlag  &= (~M_FLAG_RENAME);
		}
	public boolean getRenameFlag()              { return (m_nFlag & M_FLAG_RENAME) == M_FLAG_RENAME; }


	public void    setContinueOnErrorFlag(boolean enable) {
		     if (enable) m_nFlag  |= M_FLAG_CONTINUE_ON_ERROR;
		else             m_nFlag  &= (~M_FLAG_CONTINUE_ON_ERROR);
		}
	public boolean getContinueOnErrorFlag()     { return (m_nFlag & M_FLAG_CONTINUE_ON_ERROR) == M_FLAG_CONTINUE_ON_ERROR; }

	public void    setExportImportVarablesOnlyFlag(boolean enable) {
		if (enable) m_nFlag |= M_FLAG_VARIABLES_ONLY;
		else m_nFlag &= (~M_FLAG_VARIABLES_ONLY);
		}
	public boolean getExportImportVarablesOnlyFlag()     { return (m_nFlag & M_FLAG_VARIABLES_ONLY) == M_FLAG_VARIABLES_ONLY; }

	public void    setExportImportIMSObjectsOnlyFlag(boolean enable) {
		if (enable) m_nFlag |= M_FLAG_IMSOBJECTS_ONLY;
		else m_nFlag &= (~M_FLAG_IMSOBJECTS_ONLY);
		}
	public boolean getExportImportIMSObjectsOnlyFlag()     { return (m_nFlag & M_FLAG_IMSOBJECTS_ONLY) == M_FLAG_IMSOBJECTS_ONLY; }

	public void    setAgentConfigFlag(boolean enable) {
		if (enable) m_nFlag |= M_FLAG_AGENT_CONFIG_OBJECTS;
		else m_nFlag &= (~M_FLAG_AGENT_CONFIG_OBJECTS);
		}
	public boolean getAgentConfigFlag()     { return (m_nFlag & M_FLAG_AGENT_CONFIG_OBJECTS) == M_FLAG_AGENT_CONFIG_OBJECTS; }



	/**
	 * Declared among the methods but set when the object is built, so a fresh SmFlag returns
	 * 0x0200 from getFlags, true from getContinueOnErrorFlag and false from every other getter.
	 */
	private int m_nFlag        = M_FLAG_CONTINUE_ON_ERROR;  /* default */

	/**
	 * Same set-or-clear pattern as the other options, on bit 0x0400.
	 */
	public	 void	 set4xAgentFlag(boolean enable) {
		     if (enable) m_nFlag |= M_FLAG_46_UPGRADE;
		else             m_nFlag &= (~M_FLAG_46_UPGRADE);
		}

	public	 boolean get4xAgentFlag() { return (m_nFlag & M_FLAG_46_UPGRADE) == M_FLAG_46_UPGRADE;}

	/**
	 * Each value is a different power of two from 0x0001 to 0x2000, so no two masks share a bit; a
	 * new option needs an unused bit, or its setter would also change an existing option.
	 */
	private static final int   M_FLAG_OVERWRITE  = 0x0001;
	private static final int   M_FLAG_VERBOSE    = 0x0002;
        private static final int   M_FLAG_CLEAR_TEXT = 0x0004;
	private static final int   M_FLAG_DEPENDENCIES   = 0x0008;
	private static final int   M_FLAG_EXPORT_KEYS    = 0x0010;
	private static final int   M_FLAG_IMPORT_KEYS    = 0x0020;
	private static final int   M_FLAG_KEYS_ONLY      = 0x0040;
	private static final int   M_FLAG_RENAME         = 0x0080;
	private static final int   M_FLAG_APP_SDK        = 0x0100;
	private static final int   M_FLAG_CONTINUE_ON_ERROR = 0x0200;
	private static final int   M_FLAG_46_UPGRADE= 0x0400;
	private static final int   M_FLAG_VARIABLES_ONLY= 0x0800;
	private static final int   M_FLAG_IMSOBJECTS_ONLY= 0x1000;
	private static final int   M_FLAG_AGENT_CONFIG_OBJECTS= 0x2000;
}
