/*
 * Plain holder of terminal parameters for one application, one string field each; it has no
 * methods, so only code in the same package can read or set them.
 */
package com.elvotro.protol.android.pboc.data;

public class AIDData {
	String aid;
	String TransLimit;
	String selectIndicator;
	String coreConfigType;
	String nciccTransLimit;
	String nciccCVMLimit;
	String nciccOffLineFloorLimit;
	String ecCapability;
	String terminalFloorLimit;
	String tacDefault;
	String tacDenial;
	String tacOnLine;
	String defaultDDOL;
	String thresholdValueForBiasedRandomSelection; // *TRM*
	String maxTargetPercentageForBiasedRandomSelection; // *TRM*
	String targetPercentageForRandomSelection; // *TRM*
	String onLinePinCapability;
	String appVersionNumberTerminal;
}
