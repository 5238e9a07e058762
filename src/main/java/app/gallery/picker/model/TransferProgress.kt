package app.gallery.picker.model

import java.io.Serializable

class TransferProgress(
	var type: Int = 1,
	var progress: Int = 0,
	var sumNumber: Int = 0
) : Serializable {


	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is app.gallery.picker.model.TransferProgress) return false

		if (type != other.type) return false
		if (progress != other.progress) return false
		if (sumNumber != other.sumNumber) return false

		return true
	}

	/**
	 * Example: type 1, progress 5, sumNumber 10 gives (1*31+5)*31+10 = 1126.
	 */
	override fun hashCode(): Int {
		var result = type
		result = 31 * result + progress
		result = 31 * result + sumNumber
		return result
	}

	override fun toString(): String {
		return "SSNZBXNJDSKUY(type=$type, progress=$progress, sumNumber=$sumNumber)"
	}
}
