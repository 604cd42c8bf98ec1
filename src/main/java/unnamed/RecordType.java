package unnamed;

/**
 * This class acts as an enumeration of record types.
 *
 * In particular, it provides a list of constant attributes, each representing a record type. The constants'
 * values are provided by {@link #code}.
 *
 * Additionally, it provides several utility methods for the management of this enumeration.
 *
 */
public final class RecordType {

	/**
	 * Stack of RecordTypes, containing all RecordTypes created through the registering constructor,
	 * including the predefined ones below.
	 */
	private static RecordType[] values = new RecordType[0];

	/**
	 * Marker passed to the constructor that does not register the new type.
	 */
	private static Marker marker = new Marker();

	/**
	 * Each constant appends itself to values in declaration order, so getType scans them in this
	 * order. values and marker are declared above these fields because the constructor reads
	 * values; declared below, the first constant would find it still null.
	 */
	public static final RecordType TYPE_0809 = new RecordType(0x0809),
	TYPE_000A = new RecordType(0x000A),
	TYPE_0085 = new RecordType(0x0085),
	TYPE_01AE = new RecordType(0x01AE),
	TYPE_0017 = new RecordType(0x0017),
	TYPE_0200 = new RecordType(0x0200),
	TYPE_0201 = new RecordType(0x0201),
	TYPE_00BE = new RecordType(0x00BE),
	TYPE_0208 = new RecordType(0x0208),
	TYPE_001C = new RecordType(0x001C),
	TYPE_01B6 = new RecordType(0x01B6),
	TYPE_007E = new RecordType(0x007E),
	TYPE_027E = new RecordType(0x027E),
	TYPE_00BD = new RecordType(0x00BD),
	TYPE_020B = new RecordType(0x020B),
	TYPE_00D7 = new RecordType(0x00D7),
	TYPE_00FC = new RecordType(0x00FC),
	TYPE_007D = new RecordType(0x007D),
	TYPE_00FF = new RecordType(0x00FF),
	TYPE_003C = new RecordType(0x003C),
	TYPE_0204 = new RecordType(0x0204),
	TYPE_00D6 = new RecordType(0x00D6),
	TYPE_00FD = new RecordType(0x00FD),
	TYPE_0203 = new RecordType(0x0203),
	TYPE_0018 = new RecordType(0x0018),
	TYPE_013D = new RecordType(0x013D),
	TYPE_0221 = new RecordType(0x0221),
	TYPE_0207 = new RecordType(0x0207),
	TYPE_0406 = new RecordType(0x0406),
	TYPE_0006 = new RecordType(0x0006),
	TYPE_04BC = new RecordType(0x04BC),
	TYPE_041E = new RecordType(0x041E),
	TYPE_00E0 = new RecordType(0x00E0),
	TYPE_0205 = new RecordType(0x0205),
	TYPE_00E1 = new RecordType(0x00E1),
	TYPE_005F = new RecordType(0x005F),
	TYPE_00E2 = new RecordType(0x00E2),
	TYPE_0059 = new RecordType(0x0059),
	TYPE_005A = new RecordType(0x005A),
	TYPE_0055 = new RecordType(0x0055),
	TYPE_0225 = new RecordType(0x0225),
	TYPE_005C = new RecordType(0x005C),
	TYPE_0081 = new RecordType(0x0081),
	TYPE_0042 = new RecordType(0x0042),
	TYPE_0161 = new RecordType(0x0161),
	TYPE_009C = new RecordType(0x009C),
	TYPE_009B = new RecordType(0x009B),
	TYPE_009D = new RecordType(0x009D),
	TYPE_009E = new RecordType(0x009E),
	TYPE_008C = new RecordType(0x008C),
	TYPE_0012 = new RecordType(0x0012),
	TYPE_00DD = new RecordType(0x00DD),
	TYPE_0063 = new RecordType(0x0063),
	TYPE_002A = new RecordType(0x002A),
	TYPE_0014 = new RecordType(0x0014),
	TYPE_0015 = new RecordType(0x0015),
	TYPE_0083 = new RecordType(0x0083),
	TYPE_0084 = new RecordType(0x0084),
	TYPE_002F = new RecordType(0x002F),
	TYPE_00A1 = new RecordType(0x00A1),
	TYPE_002B = new RecordType(0x002B),
	TYPE_0082 = new RecordType(0x0082),
	TYPE_0080 = new RecordType(0x0080),
	TYPE_0019 = new RecordType(0x0019),
	TYPE_01AF = new RecordType(0x01AF),
	TYPE_01BC = new RecordType(0x01BC),
	TYPE_0013 = new RecordType(0x0013),
	TYPE_01B7 = new RecordType(0x01B7),
	TYPE_003D = new RecordType(0x003D),
	TYPE_023E = new RecordType(0x023E),
	TYPE_0040 = new RecordType(0x0040),
	TYPE_008D = new RecordType(0x008D),
	TYPE_0022 = new RecordType(0x0022),
	TYPE_000E = new RecordType(0x000E),
	TYPE_00DA = new RecordType(0x00DA),
	TYPE_0031 = new RecordType(0x0031),
	TYPE_00C1 = new RecordType(0x00C1),
	TYPE_000D = new RecordType(0x000D),
	TYPE_000C = new RecordType(0x000C),
	TYPE_000F = new RecordType(0x000F),
	TYPE_0060 = new RecordType(0x0060),
	TYPE_00D3 = new RecordType(0x00D3),
	TYPE_0010 = new RecordType(0x0010),
	TYPE_00E5 = new RecordType(0x00E5),
	TYPE_0011 = new RecordType(0x0011),
	TYPE_0293 = new RecordType(0x0293),
	TYPE_0160 = new RecordType(0x0160),
	TYPE_001A = new RecordType(0x001A),
	TYPE_001B = new RecordType(0x001B),
	TYPE_001D = new RecordType(0x001D),
	TYPE_01B8 = new RecordType(0x01B8),
	TYPE_005D = new RecordType(0x005D),
	TYPE_00EC = new RecordType(0x00EC),
	TYPE_00EB = new RecordType(0x00EB),
	TYPE_0026 = new RecordType(0x0026),
	TYPE_0027 = new RecordType(0x0027),
	TYPE_0028 = new RecordType(0x0028),
	TYPE_0029 = new RecordType(0x0029),
	TYPE_0023 = new RecordType(0x0023),
	TYPE_0092 = new RecordType(0x0092),
	TYPE_004D = new RecordType(0x004D),
	TYPE_00A0 = new RecordType(0x00A0),
	TYPE_0041 = new RecordType(0x0041),
	TYPE_00EF = new RecordType(0x00EF),
	TYPE_0090 = new RecordType(0x0090),
	TYPE_01B0 = new RecordType(0x01B0),
	TYPE_01B1 = new RecordType(0x01B1),
	TYPE_01BE = new RecordType(0x01BE),
	TYPE_01B2 = new RecordType(0x01B2),
	TYPE_01BA = new RecordType(0x01BA),
	TYPE_01C0 = new RecordType(0x01C0),
	TYPE_1026 = new RecordType(0x1026),
	TYPE_104E = new RecordType(0x104E),
	TYPE_1060 = new RecordType(0x1060),
	TYPE_1050 = new RecordType(0x1050),
	TYPE_1003 = new RecordType(0x1003),
	TYPE_1016 = new RecordType(0x1016),
	TYPE_1048 =   new RecordType(0x1048);

	/**
	 * Constant representing a record of type 0xFFFF, returned when no RecordType matches a code.
	 */
	public static final RecordType TYPE_FFFF = new RecordType(0xFFFF);

	/**
	 * Registered after TYPE_01C0 with the same code, so getType(0x01C0) always returns TYPE_01C0,
	 * never this one. equals and hashCode still treat the two as the same.
	 */
	public static final RecordType TYPE_01C0_ALT = new RecordType(0x01C0),
	TYPE_01C1 = new RecordType(0x01C1);

	/**
	 * Code of the RecordType.
	 */
	public final int code;


	/**
	 * Initialize a new RecordType object with the given code and register it, so that
	 * {@link #getType(int)} can find it.
	 *
	 * @param code
	 *          Code of the RecordType.
	 */
	private RecordType(int code) {
		this.code = code;

		// The array grows by one slot on each registration and copies all earlier entries. For
		// example, the third registration copies two entries into a new array of length 3 and puts
		// itself at index 2.
		RecordType[] old = values;
		values = new RecordType[old.length + 1];
		System.arraycopy(old, 0, values, 0, old.length);
		values[values.length - 1] = this;
	}

	/**
	 * Create a new RecordType with the given code. The new type is not registered.
	 *
	 * @param code
	 *          The code which the RecordType should get.
	 * @return The new RecordType object.
	 */
	public static RecordType createType(final int code) {
		// getType never returns this object, but it still equals any registered type with the same
		// code.
		return new RecordType(code, marker);
	}

	/**
	 * Get the RecordType for the given code.
	 *
	 * @param code
	 *          The code of the RecordType.
	 * @return The first registered RecordType which has the given code or TYPE_FFFF if there is none.
	 */
	public static RecordType getType(int code) {
		// Linear scan in registration order, where the first match wins.
		for (int i = 0; i < values.length; i++) {
			if (values[i].code == code) {
				return values[i];
			}
		}

		// Unknown codes map to TYPE_FFFF rather than null, so callers cannot tell an unknown code
		// from a real 0xFFFF.
		return TYPE_FFFF;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}

		if (!(obj instanceof RecordType)) {
			return false;
		}

		// Equality rests on the code alone, so distinct instances with the same code are
		// interchangeable, for example as map keys.
		return this.code == ((RecordType) obj).code;
	}

	@Override
	public int hashCode() {
		// The code itself is the hash, which keeps it consistent with equals.
		return this.code;
	}

	//----------------------------------------------------------------------------------------------------------------//

	/**
	 * This Marker is only used to select the constructor which does not register the RecordType.
	 */
	private static class Marker {
	}

	/**
	 * Creates a RecordType without registering it; used by the createType-method.
	 */
	private RecordType(int code, Marker useless) {
		// Skips the append to values, so this instance stays out of getType lookups.
		this.code = code;
	}
}
