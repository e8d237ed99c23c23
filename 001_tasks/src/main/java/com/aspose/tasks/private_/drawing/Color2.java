/*
 * Holds a color as a packed ARGB value together with a bit set of flags, a known-color index and a
 * cached name. Factories either pack four validated components (fromArgbParts, with fromRgb and
 * fromArgb built on it) or relabel such a color as named and known (fromNamed, fromSystemName).
 * The fixed accessors fetch entries from KnownColorTable. A named color whose ARGB is still zero
 * loads its value from that table on the first getArgb call. copyTo moves all four fields and
 * equals compares all four, so the flags take part in equality.
 */
package com.aspose.tasks.private_.drawing;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.ms.System.ObjectHelper;
import com.aspose.tasks.private_.ms.System.StringConcat;

public class Color2 extends com.aspose.tasks.private_.ms.lang.Struct {
	/**
	 * Alpha sits in bits 24–31, red in 16–23, green in 8–15 and blue in 0–7. On a named color,
	 * zero means the value has not been loaded yet (see getArgb).
	 */
	private long argb;
	
	/**
	 * isNamed tests bit 1 and isKnownColor tests bits 1 or 4. fromArgbParts sets 2 and
	 * fromSystemName adds 8, while zero marks the empty color.
	 */
	short flags;

	short knownIndex;

	String name;

	/**
	 * Built by the no-argument constructor, so its flags are zero and isEmpty returns true.
	 */
	public static Color2 empty = new Color2();

	/**
	 * The getters return signed bytes, so each one is masked back to 0..255. For example, a red of
	 * 200 arrives as the byte -56 and becomes 200 again.
	 */
	public java.awt.Color toColor() {
		return new java.awt.Color(getRed() & 0xFF, getGreen() & 0xFF, getBlue() & 0xFF, getAlpha() & 0xFF);
	}

	public Color2() {
	}

	static Color2 fromNamed(int a, int r, int g, int b, String name,
			int knownColor) {
		// fromArgbParts validates and packs the components, then the copy is relabelled. Assigning
		// flags replaces the 2 set there with 1|4, so the result counts as both named and known.
		Color2 c = fromArgbParts(a, r, g, b).copy();

		c.flags = 1 | 4;
		c.name = KnownColorTable.nameOf(knownColor);
		c.knownIndex = (short) knownColor;

		return c;
	}

	static Color2 fromSystemName(int a, int r, int g, int b,
			String name, int knownColor) {

		// Keeps the 1|4 bits from fromNamed and adds 8 on top, so the result still passes isNamed
		// and isKnownColor.
		Color2 c = fromNamed(a, r, g, b, name, knownColor).copy();
		c.flags |= 8;

		return c;
	}

	public String getName() {
		// Computed on the first call and cached in name. Known colors take it from KnownColorTable
		// by knownIndex, and any other color formats its packed value.
		if (name == null) {
			if (isKnownColor()) {
				name = KnownColorTable.getName(knownIndex);
			} else {
				name = StringConcat.format("{0:x}", new Object[]{toInt()});
			}
		}

		return name;
	}

	public boolean isNamed() {
		return (flags & 0x01) != 0;
	}

	public boolean isKnownColor() {
		return (flags & (0x01 | 0x04)) != 0;
	}

	long getArgb() {
		// The table value is masked to 32 unsigned bits and stored, so later calls skip the
		// lookup.
		if (argb == 0 && isNamed()) {
			argb = (KnownColorTable.getColor((int) knownIndex)).toInt() & 0xFFFFFFFFL;
		}
		return argb;
	}

	void setArgb(long value) {
		this.argb = value;
	}

	public static Color2 fromRgb(int red, int green, int blue) {
		return fromArgbParts(255, red, green, blue);
	}

	/**
	 * Each component must lie in 0..255, or validateArgb throws ArgumentException before anything
	 * is built. Example: 255, 16, 32, 64 packs to 0xFF102040, and getRed shifts that by 16 and
	 * masks it to 0x10.
	 */
	public static Color2 fromArgbParts(int alpha, int red, int green, int blue) {
		validateArgb(alpha, red, green, blue);
		Color2 color = new Color2();
		color.flags = 2;
		color.setArgb((alpha << 24) + (red << 16) + (green << 8) + blue);
		return color;
	}

	public int toInt() {
		return (int) getArgb();
	}

	public static Color2 fromArgb(int argb) {
		// The unsigned shift and the 0xff mask give each byte as 0..255 even for a negative argb,
		// so validation always passes. For example, 0x80FF0000 yields alpha 128, red 255, green 0
		// and blue 0.
		return fromArgbParts((argb >>> 24) & 0xff, (argb >>> 16) & 0xff,
				(argb >>> 8) & 0xff, (argb) & 0xff);
	}

	public static boolean notEquals(Color2 left, Color2 right) {
		return !areEqual(left, right);
	}

	/**
	 * Every factory sets at least one flag bit. Only the no-argument constructor, empty,
	 * fromAwtColor(null) and copies of these give true.
	 */
	public boolean isEmpty() {
		return flags == 0;
	}

	public byte getAlpha() {
		return (byte)((getArgb() >> 24) & 0xFF);
	}

	public byte getRed() {
		return (byte)((getArgb() >> 16) & 0xFF);
	}

	public byte getGreen() {
		return (byte)((getArgb() >> 8) & 0xFF);
	}

	public byte getBlue() {
		return (byte)(getArgb() & 0xFF);
	}

	@Override
	public int hashCode() {
		int hash = (int) (getArgb() ^ (getArgb() >> 32) ^ flags ^ (knownIndex >> 16));
		if (isKnownColor()) {
			hash ^= getName().hashCode();
		}
		return hash;
	}

	@Override
	public String toString() {
		// Empty colors print a fixed marker and known colors print their name. Any other color
		// prints its four components masked to 0..255.
		if (isEmpty()) {
			return "Color [Empty]";
		} else if (isKnownColor()) {
			return "Color [" + getName() + "]";
		} else {
			return StringConcat.format("Color [A={0}, R={1}, G={2}, B={3}]",
					new Object[]{(getAlpha()) & 0xff, (getRed()) & 0xff, (getGreen()) & 0xff,
					(getBlue()) & 0xff});
		}
	}

	/**
	 * Checks red, then green, then blue, and reports only the first component outside 0..255.
	 */
	private static void validateRgb(int red, int green, int blue) {
		if (red > 255 || red < 0) {
			throw invalidComponentException(red, "red");
		} else if (green > 255 || green < 0) {
			throw invalidComponentException(green, "green");
		} else if (blue > 255 || blue < 0) {
			throw invalidComponentException(blue, "blue");
		}
	}

	private static ArgumentException invalidComponentException(int value, String name) {
		return new ArgumentException(
				StringConcat.format("'{0}' is not a valid value for '{1}'. '{1}' should be greater or equal to 0 and less than or equal to 255.",
						new Object[]{value, name}
		));
	}

	/**
	 * Alpha is checked before the other three, so when several values are bad, the alpha error is
	 * the one thrown.
	 */
	private static void validateArgb(int alpha, int red, int green, int blue) {
		if (alpha > 255 || alpha < 0) {
			throw invalidComponentException(alpha, "alpha");
		}
		validateRgb(red, green, blue);
	}

	/**
	 * The colour with the given known-colour number (27 Transparent, 35 Black, ...).
	 */
	public static Color2 fromKnownColor(int knownColor){
		return  KnownColorTable.getColor(knownColor);
	}

	/**
	 * Each accessor from here down calls KnownColorTable.getColor with a fixed index, the same
	 * lookup that fromKnownColor makes.
	 */
	public static Color2 aqua(){
		return  KnownColorTable.getColor(30);
	}

	public static Color2 black(){
		return  KnownColorTable.getColor(35);
	}

	public static Color2 blue(){
		return  KnownColorTable.getColor(37);
	}

	public static Color2 cornflowerBlue(){
		return  KnownColorTable.getColor(45);
	}

	public static Color2 darkBlue(){
		return  KnownColorTable.getColor(49);
	}

	public static Color2 darkGray(){
		return  KnownColorTable.getColor(52);
	}

	public static Color2 darkOrange(){
		return  KnownColorTable.getColor(57);
	}

	public static Color2 darkSlateBlue(){
		return  KnownColorTable.getColor(62);
	}

	public static Color2 darkSlateGray(){
		return  KnownColorTable.getColor(63);
	}

	public static Color2 dimGray(){
		return  KnownColorTable.getColor(68);
	}

	public static Color2 fuchsia(){
		return  KnownColorTable.getColor(73);
	}

	public static Color2 gray(){
		return  KnownColorTable.getColor(78);
	}

	public static Color2 green(){
		return  KnownColorTable.getColor(79);
	}

	public static Color2 greenYellow(){
		return  KnownColorTable.getColor(80);
	}

	public static Color2 lightCoral(){
		return  KnownColorTable.getColor(92);
	}

	public static Color2 lightGray(){
		return  KnownColorTable.getColor(95);
	}

	public static Color2 lightSkyBlue(){
		return  KnownColorTable.getColor(100);
	}

	public static Color2 lime(){
		return  KnownColorTable.getColor(104);
	}

	public static Color2 maroon(){
		return  KnownColorTable.getColor(108);
	}

	public static Color2 navy(){
		return  KnownColorTable.getColor(123);
	}

	public static Color2 olive(){
		return  KnownColorTable.getColor(125);
	}

	public static Color2 purple(){
		return  KnownColorTable.getColor(140);
	}

	public static Color2 red(){
		return  KnownColorTable.getColor(141);
	}

	public static Color2 royalBlue(){
		return  KnownColorTable.getColor(143);
	}

	public static Color2 seaShell(){
		return  KnownColorTable.getColor(148);
	}

	public static Color2 silver(){
		return  KnownColorTable.getColor(150);
	}

	public static Color2 teal(){
		return  KnownColorTable.getColor(158);
	}

	public static Color2 white(){
		return  KnownColorTable.getColor(164);
	}

	public static Color2 yellow(){
		return  KnownColorTable.getColor(166);
	}

	/**
	 * Copies the raw fields, including the cached name and an argb that may not be loaded yet, so
	 * the target matches the source under sameValues.
	 */
	public void copyTo(Color2 target) {
		target.argb = argb;
		target.flags = flags;
		target.knownIndex = knownIndex;
		target.name = name;
	}

	public Color2 copy() {
		Color2 _res = new Color2();
		copyTo(_res);
		return _res;
	}

	@java.lang.Override
	public Object clone() {
		return copy();
	}

	private boolean sameValues(Color2 other) {
		// Flags are compared too. A color from fromArgbParts (flags 2) therefore never equals one
		// from fromNamed (flags 5), even when their ARGB values match.
		return other.argb == argb && other.flags == flags && other.knownIndex == knownIndex && ObjectHelper.areEqual(other.name, name);
	}

	@Override
	public boolean equals(Object obj) {
		assert obj != null;
		if (ObjectHelper.referenceEquals(null, obj)) {
			return false;
		}
		if (ObjectHelper.referenceEquals(this, obj)) {
			return true;
		}
		if (!(obj instanceof Color2)) {
			return false;
		}
		return sameValues((Color2) obj);
	}

	/**
	 * Calls equals on left, so left must not be null.
	 */
	public static boolean areEqual(Color2 left, Color2 right) {
		return left.equals(right);
	}
	
	public static java.awt.Color toAwtColor(Color2 value) {
		if (value == null)
			return null;
		
		return value.toColor();
	}

	public static Color2 fromAwtColor(java.awt.Color value) {
		// A null AWT color maps to an empty Color2, not to null, whereas toAwtColor returns null
		// for null. getRGB packs alpha into the top byte, the layout fromArgb expects.
		if (value == null)
			return new Color2();
		
		return fromArgb(value.getRGB());
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object target) {
		// The target must be a Color2, or the cast throws ClassCastException.
		copyTo((Color2) target);
	}
}
