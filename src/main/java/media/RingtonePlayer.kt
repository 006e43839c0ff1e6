package media

import groovyjarjarantlr4.v4.runtime.CharStream
import groovyjarjarantlr4.v4.runtime.TokenSource
import groovyjarjarantlr4.v4.runtime.misc.Tuple2

/** The token source and its char stream, which an ANTLR CommonToken is created from. */
typealias RingtonePlayer = Tuple2<out TokenSource, CharStream>
