package pl.dorlelor.square.app.common.util.formatter

/** The bank name field's input: free text, as typed. */
object BankNameFormatter : TextLengthFormatter()
