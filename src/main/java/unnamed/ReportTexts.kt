/*
 * Holds eight mutable text slots, each starting as an empty string.
 */
package unnamed

class ReportTexts {
  var firstText: String = ""
  var secondText: String = ""
  var thirdText: String = ""
  var fourthText: String = ""
  var fifthText: String = ""
  var sixthText: String = ""
  var seventhText: String = ""
  var eighthText: String = ""
}
