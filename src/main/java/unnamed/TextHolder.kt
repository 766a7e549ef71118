package unnamed

import me.yokeyword.indexablerv.IndexableEntity

class TextHolder : IndexableEntity {
  var title: String = ""
  var body: String = ""

  /**
   * The two setters ignore their input; only body is exposed, as getFieldIndexBy.
   */
  override fun setFieldIndexBy(summary: String) {}

  override fun setFieldPinyinIndexBy(note: String) {}

  override fun getFieldIndexBy(): String = this.body
}
