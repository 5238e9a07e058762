/*
 * Tracks one transfer's progress by type, with count and total plus success and received tallies.
 */
package app.gallery.picker.model

import java.io.Serializable

class TransferProgress(
	var type: Int = 1,
	var count: Int = 0,
	var total: Int = 0
) : Serializable {
	/** Items that reached the other phone: success when sending, received when receiving. */
	var success: Int = 0
	/**
	 * Like success, this is left out of equals and hashCode, so only type, count and total decide
	 * whether two progress objects are equal.
	 */
	var received: Int = 0


	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is app.gallery.picker.model.TransferProgress) return false

		if (type != other.type) return false
		if (count != other.count) return false
		if (total != other.total) return false

		return true
	}

	/**
	 * Example: type 1, count 5, total 10 gives (1*31+5)*31+10 = 1126.
	 */
	override fun hashCode(): Int {
		var result = type
		result = 31 * result + count
		result = 31 * result + total
		return result
	}

	override fun toString(): String {
		return "SSNZBXNJDSKUY(type=$type, count=$count, total=$total, success=$success, received=$received)"
	}
}
