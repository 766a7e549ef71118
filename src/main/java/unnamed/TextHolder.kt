package unnamed

class TextHolder : TextSource {
  var title: String = ""
  var body: String = ""

  /**
   * setSummary and setNote ignore their input; only body is exposed, as bodyText.
   */
  override fun setSummary(summary: String) {}

  override fun setNote(note: String) {}

  override val bodyText: String
    get() = this.body
}
