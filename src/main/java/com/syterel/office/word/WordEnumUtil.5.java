package com.syterel.office.word;

/*
 * Conversion helpers that map between word-processing enum constants and their
 * string names.
 */
public class WordEnumUtil {

	/**
	 * Returns the attribute name for a border style. A null style or any constant not listed falls
	 * through to "none", the same result as an explicit "none" style. Every lookup walks the chain
	 * in order, so a style near the end, or an unlisted one, costs close to two hundred reference
	 * comparisons.
	 */
	public static String parseStandardBorderStyle(StandardBorderStyle style ) {		
		// Many names are not derived from the constant name, for example CUPID gives "cup",
		// UMBRELLA gives "seattle" and PATTERNED gives "northwest". Each name must be kept exactly
		// as listed rather than generated from the enum name. Each constant appears once, so the
		// order of the tests does not change the result.
		return style == StandardBorderStyle.SINGLE_LINE ? "single" : 
			   style == StandardBorderStyle.NIL ? "nil" : 
			   style == StandardBorderStyle.APPLE ? "apples" : 
			   style == StandardBorderStyle.ARCHED_SCALLOPS ? "archedScallops" : 
			   style == StandardBorderStyle.BABY_PACIFIER ? "babyPacifier" : 
			   style == StandardBorderStyle.BABY_RATTLE ? "babyRattle" : 
			   style == StandardBorderStyle.BALLOONS_3_COLORS ? "balloons3Colors" : 
			   style == StandardBorderStyle.BALLOONS_HOT_AIR ? "balloonsHotAir" : 
			   style == StandardBorderStyle.BASIC_BLACK_DASH ? "basicBlackDashes" : 
			   style == StandardBorderStyle.BASIC_BLACK_DOT ? "basicBlackDots" : 
			   style == StandardBorderStyle.BASIC_BLACK_SQUARE ? "basicBlackSquares" : 
			   style == StandardBorderStyle.BASIC_THIN_LINE ? "basicThinLines" : 
			   style == StandardBorderStyle.BASIC_WHITE_DASH ? "basicWhiteDashes" : 
			   style == StandardBorderStyle.BASIC_WHITE_DOT ? "basicWhiteDots" : 
			   style == StandardBorderStyle.BASIC_WHITE_SQUARE ? "basicWhiteSquares" : 
			   style == StandardBorderStyle.BASIC_WIDE_INLINE ? "basicWideInline" : 
			   style == StandardBorderStyle.BASIC_WIDE_MIDLINE ? "basicWideMidline" : 
			   style == StandardBorderStyle.BASIC_WIDE_OUTLINE ? "basicWideOutline" : 
			   style == StandardBorderStyle.BAT ? "bats" : 
			   style == StandardBorderStyle.BIRD ? "birds" : 
			   style == StandardBorderStyle.BIRDS_FLYING ? "birdsFlight" : 
			   style == StandardBorderStyle.CABIN ? "cabins" : 
			   style == StandardBorderStyle.CAKE ? "cakeSlice" : 
			   style == StandardBorderStyle.CANDY_CORN ? "candyCorn" : 
			   style == StandardBorderStyle.KNOTWORK ? "celticKnotwork" : 
			   style == StandardBorderStyle.CERTIFICATE_BANNER ? "certificateBanner" : 
			   style == StandardBorderStyle.CHAIN_LINK ? "chainLink" : 
			   style == StandardBorderStyle.CHAMPAGNE_BOTTLE ? "champagneBottle" : 
			   style == StandardBorderStyle.BLACK_AND_WHITE_BAR ? "checkedBarBlack" : 
			   style == StandardBorderStyle.CHECKED_BAR_COLOR ? "checkedBarColor" : 
			   style == StandardBorderStyle.CHECKERBOARD ? "checkered" : 
			   style == StandardBorderStyle.CHRISTMAS_TREE ? "christmasTree" : 
			   style == StandardBorderStyle.CIRCLES_AND_LINES ? "circlesLines" : 
			   style == StandardBorderStyle.CIRCLES_AND_RECTANGLES ? "circlesRectangles" : 
			   style == StandardBorderStyle.CLASSICAL_WAVE ? "classicalWave" : 
			   style == StandardBorderStyle.CLOCK ? "clocks" : 
			   style == StandardBorderStyle.COMPASS ? "compass" : 
			   style == StandardBorderStyle.CONFETTI ? "confetti" : 
			   style == StandardBorderStyle.CONFETTI_GRAYS ? "confettiGrays" : 
			   style == StandardBorderStyle.CONFETTI_OUTLINE ? "confettiOutline" : 
			   style == StandardBorderStyle.CONFETTI_STREAMERS ? "confettiStreamers" : 
			   style == StandardBorderStyle.CONFETTI_WHITE ? "confettiWhite" : 
			   style == StandardBorderStyle.CORNER_TRIANGLE ? "cornerTriangles" : 
			   style == StandardBorderStyle.COUPON_CUTOUT_DASHES ? "couponCutoutDashes" : 
			   style == StandardBorderStyle.COUPON_CUTOUT_DOTS ? "couponCutoutDots" : 
			   style == StandardBorderStyle.MAZE ? "crazyMaze" : 
			   style == StandardBorderStyle.BUTTERFLY ? "creaturesButterfly" : 
			   style == StandardBorderStyle.FISH ? "creaturesFish" : 
			   style == StandardBorderStyle.INSECTS ? "creaturesInsects" : 
			   style == StandardBorderStyle.LADYBUG ? "creaturesLadyBug" : 
			   style == StandardBorderStyle.CROSS_STITCH ? "crossStitch" : 
			   style == StandardBorderStyle.CUPID ? "cup" : 
			   style == StandardBorderStyle.DASH_DOT_STROKES_LINE ? "dashDotStroked" : 
			   style == StandardBorderStyle.DASHED ? "dashed" : 
			   style == StandardBorderStyle.DASHED_LINE_SMALL_GAP ? "dashSmallGap" : 
			   style == StandardBorderStyle.ARCHWAY ? "decoArch" : 
			   style == StandardBorderStyle.ARCHWAY_COLOR ? "decoArchColor" : 
			   style == StandardBorderStyle.BLOCKS ? "decoBlocks" : 
			   style == StandardBorderStyle.DIAMOND_GRAY ? "diamondsGray" : 
			   style == StandardBorderStyle.DOT_DASH_LINE ? "dotDash" : 
			   style == StandardBorderStyle.DOT_DOT_DASH_LINE ? "dotDotDash" : 
			   style == StandardBorderStyle.DOTTED_LINE ? "dotted" : 
			   style == StandardBorderStyle.DOUBLE_LINE ? "double" : 
			   style == StandardBorderStyle.DOUBLE_D ? "doubleD" : 
			   style == StandardBorderStyle.DIAMOND ? "doubleDiamonds" : 
			   style == StandardBorderStyle.DOUBLE_WAVE ? "doubleWave" : 
			   style == StandardBorderStyle.EARTH_1 ? "earth1" : 
			   style == StandardBorderStyle.EARTH_2 ? "earth2" : 
		       style == StandardBorderStyle.SHADOWED_SQUARE_1 ? "eclipsingSquares1" : 
			   style == StandardBorderStyle.SHADOWED_SQUARE_2 ? "eclipsingSquares2" : 
			   style == StandardBorderStyle.PAINTED_EGG ? "eggsBlack" : 
			   style == StandardBorderStyle.FANS ? "fans" : 
			   style == StandardBorderStyle.FILM_REEL ? "film" : 
			   style == StandardBorderStyle.FIRECRACKER ? "firecrackers" : 
			   style == StandardBorderStyle.FLOWERS ? "flowersBlockPrint" : 
			   style == StandardBorderStyle.FLOWERS_DAISIES ? "flowersDaisies" : 
			   style == StandardBorderStyle.FLOWERS_MODERN_1 ? "flowersModern1" : 
			   style == StandardBorderStyle.FLOWERS_MODERN_2 ? "flowersModern2" : 
			   style == StandardBorderStyle.FLOWERS_PANSY ? "flowersPansy" : 
			   style == StandardBorderStyle.FLOWERS_RED_ROSE ? "flowersRedRose" : 
			   style == StandardBorderStyle.FLOWERS_ROSES ? "flowersRoses" : 
			   style == StandardBorderStyle.FLOWERS_IN_TEACUP ? "flowersTeacup" : 
			   style == StandardBorderStyle.FLOWERS_TINY ? "flowersTiny" : 
			   style == StandardBorderStyle.GEMS ? "gems" : 
			   style == StandardBorderStyle.GINGERBREAD_MAN ? "gingerbreadMan" : 
			   style == StandardBorderStyle.TRIANGLE_GRADIENT ? "gradient" : 
			   style == StandardBorderStyle.HANDMADE_1 ? "handmade1" : 
			   style == StandardBorderStyle.HANDMADE_2 ? "handmade2" : 
			   style == StandardBorderStyle.HEART_SHAPED_BALLOON ? "heartBalloon" : 
			   style == StandardBorderStyle.HEART_GRAY ? "heartGray" : 
			   style == StandardBorderStyle.HEARTS ? "hearts" : 
			   style == StandardBorderStyle.PATTERN ? "heebieJeebies" : 
			   style == StandardBorderStyle.HOLLY ? "holly" : 
			   style == StandardBorderStyle.HOUSE ? "houseFunky" : 
			   style == StandardBorderStyle.HYPNOTIC ? "hypnotic" : 
			   style == StandardBorderStyle.ICE_CREAM_CONES ? "iceCreamCones" : 
			   style == StandardBorderStyle.INSET ? "inset" : 
			   style == StandardBorderStyle.LIGHT_BULB ? "lightBulb" : 
			   style == StandardBorderStyle.LIGHTNING_1 ? "lightning1" : 
			   style == StandardBorderStyle.LIGHTNING_2 ? "lightning2" : 
			   style == StandardBorderStyle.MAPLE_LEAF ? "mapleLeaf" : 
			   style == StandardBorderStyle.MAPLE_MUFFINS ? "mapleMuffins" : 
			   style == StandardBorderStyle.MAP_PINS ? "mapPins" : 
			   style == StandardBorderStyle.MARQUEE ? "marquee" : 
			   style == StandardBorderStyle.MARQUEE_TOOTHED ? "marqueeToothed" : 
			   style == StandardBorderStyle.MOON ? "moons" : 
			   style == StandardBorderStyle.MOSAIC ? "mosaic" : 
			   style == StandardBorderStyle.MUSICAL_NOTE ? "musicNotes" : 
			   style == StandardBorderStyle.PATTERNED ? "northwest" : 
			   style == StandardBorderStyle.OUTSET ? "outset" : 
			   style == StandardBorderStyle.OVAL ? "ovals" : 
			   style == StandardBorderStyle.PACKAGES ? "packages" : 
			   style == StandardBorderStyle.PALMS_BLACK ? "palmsBlack" : 
			   style == StandardBorderStyle.PALMS_COLOR ? "palmsColor" : 
		       style == StandardBorderStyle.PAPER_CLIPS ? "paperClips" : 
			   style == StandardBorderStyle.PAPYRUS ? "papyrus" : 
			   style == StandardBorderStyle.PARTY_FAVOR ? "partyFavor" : 
			   style == StandardBorderStyle.PARTY_GLASS ? "partyGlass" : 
			   style == StandardBorderStyle.PENCILS ? "pencils" : 
			   style == StandardBorderStyle.PEOPLE ? "people" : 
			   style == StandardBorderStyle.PEOPLE_HATS ? "peopleHats" : 
			   style == StandardBorderStyle.PEOPLE_WAVING ? "peopleWaving" : 
			   style == StandardBorderStyle.POINSETTIA ? "poinsettias" : 
			   style == StandardBorderStyle.POSTAGE_STAMP ? "postageStamp" : 
			   style == StandardBorderStyle.PUMPKIN ? "pumpkin1" : 
			   style == StandardBorderStyle.PUSH_PIN_NOTE_1 ? "pushPinNote1" : 
			   style == StandardBorderStyle.PUSH_PIN_NOTE_2 ? "pushPinNote2" : 
			   style == StandardBorderStyle.PYRAMID ? "pyramids" : 
			   style == StandardBorderStyle.PYRAMIN_ABOVE ? "pyramidsAbove" : 
			   style == StandardBorderStyle.QUADRANTS ? "quadrants" : 
			   style == StandardBorderStyle.RINGS ? "rings" : 
			   style == StandardBorderStyle.SAFARI ? "safari" : 
			   style == StandardBorderStyle.SAW_TOOTH ? "sawtooth" : 
			   style == StandardBorderStyle.SAW_TOOTH_GRAY ? "sawtoothGray" : 
			   style == StandardBorderStyle.SCARED_CAT ? "scaredCat" : 
			   style == StandardBorderStyle.UMBRELLA ? "seattle" : 
			   style == StandardBorderStyle.SHADOWED_SQUARES ? "shadowedSquares" : 
			   style == StandardBorderStyle.SHARK_TOOTH ? "sharksTeeth" : 
			   style == StandardBorderStyle.BIRD_TRACKS ? "shorebirdTracks" : 
			   style == StandardBorderStyle.ROCKET ? "skyrocket" : 
			   style == StandardBorderStyle.SNOWFLAKE_FANCY ? "snowflakeFancy" : 
			   style == StandardBorderStyle.SNOWFLAKE ? "snowflakes" : 
			   style == StandardBorderStyle.SOMBRERO ? "sombrero" : 
			   style == StandardBorderStyle.SOUTHWEST ? "southwest" : 
			   style == StandardBorderStyle.STARS ? "stars" : 
			   style == StandardBorderStyle.STARS_3D ? "stars3d" : 
			   style == StandardBorderStyle.STARS_BLACK ? "starsBlack" : 
			   style == StandardBorderStyle.STARS_SHADOWED ? "starsShadowed" : 
			   style == StandardBorderStyle.STARS_ON_TOP ? "starsTop" : 
			   style == StandardBorderStyle.SUN ? "sun" : 
			   style == StandardBorderStyle.WHIRLIGIG ? "swirligig" : 
			   style == StandardBorderStyle.THICK ? "thick" : 
			   style == StandardBorderStyle.THICK_THIN_LARGE_GAP ? "thickThinLargeGap" : 
			   style == StandardBorderStyle.THICK_THIN_MEDIUM_GAP ? "thickThinMediumGap" : 
			   style == StandardBorderStyle.THICK_THIN_SMALL_GAP ? "thickThinSmallGap" : 
			   style == StandardBorderStyle.THIN_THICK_LARGE_GAP ? "thinThickLargeGap" : 
			   style == StandardBorderStyle.THIN_THICK_MEDIUM_GAP ? "thinThickMediumGap" : 
			   style == StandardBorderStyle.THIN_THICK_SMALL_GAP ? "thinThickSmallGap" : 
			   style == StandardBorderStyle.THIN_THICK_THIN_LARGE_GAP ? "thinThickThinLargeGap" : 
			   style == StandardBorderStyle.THIN_THICK_THIN_MEDIUM_GAP ? "thinThickThinMediumGap" : 
			   style == StandardBorderStyle.THIN_THICK_THIN_SMALL_GAP ? "thinThickThinSmallGap" : 
			   style == StandardBorderStyle.THREE_D_EMBOSS ? "threeDEmboss" : 
			   style == StandardBorderStyle.THREE_D_ENGRAVE ? "threeDEngrave" : 
			   style == StandardBorderStyle.TORN_PAPER ? "tornPaper" : 
			   style == StandardBorderStyle.TORN_PAPER_BLACK ? "tornPaperBlack" : 
			   style == StandardBorderStyle.TREE ? "trees" : 
			   style == StandardBorderStyle.TRIANGLE_PARTY ? "triangleParty" : 
			   style == StandardBorderStyle.TRIANGLES ? "triangles" : 
			   style == StandardBorderStyle.TRIBAL_1 ? "tribal1" : 
			   style == StandardBorderStyle.TRIBAL_2 ? "tribal2" : 
			   style == StandardBorderStyle.TRIBAL_3 ? "tribal3" : 
			   style == StandardBorderStyle.TRIBAL_4 ? "tribal4" : 
			   style == StandardBorderStyle.TRIBAL_5 ? "tribal5" : 
			   style == StandardBorderStyle.TRIBAL_6 ? "tribal6" : 
			   style == StandardBorderStyle.TRIPLE ? "triple" : 
			   style == StandardBorderStyle.TWISTED_LINES_1 ? "twistedLines1" : 
			   style == StandardBorderStyle.TWISTED_LINES_2 ? "twistedLines2" : 
			   style == StandardBorderStyle.VINE ? "vine" : 
			   style == StandardBorderStyle.WAVE ? "wave" : 
			   style == StandardBorderStyle.WAVE_LINE ? "waveline" : 
			   style == StandardBorderStyle.WEAVING_ANGLES ? "weavingAngles" : 
			   style == StandardBorderStyle.WEAVING_BRAID ? "weavingBraid" : 
			   style == StandardBorderStyle.WEAVING_RIBBON ? "weavingRibbon" : 
			   style == StandardBorderStyle.WEAVING_STRIPS ? "weavingStrips" : 
			   style == StandardBorderStyle.WHITE_FLOWERS ? "whiteFlowers" : 
			   style == StandardBorderStyle.WOODWORK ? "woodwork" : 
			   style == StandardBorderStyle.X_ILLUSIONS ? "xIllusions" : 
			   style == StandardBorderStyle.ZANY_TRIANGLES ? "zanyTriangles" : 
			   style == StandardBorderStyle.ZIG_ZAG ? "zigZag" : 
			   style == StandardBorderStyle.ZIG_ZAG_STITCH ? "zigZagStitch" : "none";
	}
	
	/**
	 * Turns an underline attribute string into its pattern. A call with a bare null literal will
	 * not compile, because it matches both this overload and the UnderlinePattern one; the caller
	 * has to cast it to pick one.
	 */
	public static UnderlinePattern parseUnderlinePattern(String value) {		
		// Matching uses equals, so it is exact and case-sensitive, and no whitespace is trimmed.
		// "Single" or " single" gives NONE just as null, the empty string or "none" do. The null
		// test on each line is what keeps a null value from throwing.
		return value != null && value.equals("dash") ? UnderlinePattern.DASHED :
				value != null && value.equals("dashDotDotHeavy") ? UnderlinePattern.THICK_DASH_DOT_DOT :
				value != null && value.equals("dashDotHeavy") ? UnderlinePattern.THICK_DASH_DOT :
				value != null && value.equals("dashedHeavy") ? UnderlinePattern.THICK_DASHED :
				value != null && value.equals("dashLong") ? UnderlinePattern.LONG_DASHED :
				value != null && value.equals("dashLongHeavy") ? UnderlinePattern.THICK_LONG_DASHED :
				value != null && value.equals("dotDash") ? UnderlinePattern.DASH_DOT :
				value != null && value.equals("dotDotDash") ? UnderlinePattern.DASH_DOT_DOT :
				value != null && value.equals("dotted") ? UnderlinePattern.DOTTED :
				value != null && value.equals("dottedHeavy") ? UnderlinePattern.THICK_DOTTED :
				value != null && value.equals("double") ? UnderlinePattern.DOUBLE :
				value != null && value.equals("single") ? UnderlinePattern.SINGLE :
				value != null && value.equals("thick") ? UnderlinePattern.THICK :
				value != null && value.equals("wave") ? UnderlinePattern.WAVE :
				value != null && value.equals("wavyDouble") ? UnderlinePattern.DOUBLE_WAVE :
				value != null && value.equals("wavyHeavy") ? UnderlinePattern.HEAVY_WAVE :
				value != null && value.equals("words") ? UnderlinePattern.NON_SPACE_CHARACTERS_ONLY : UnderlinePattern.NONE;
	}
	
	/**
	 * Inverse of the String overload. For every constant listed here, feeding the result back into
	 * parseUnderlinePattern(String) returns the same constant. An unrecognised string read in
	 * comes back out as "none", so the original text is not kept.
	 */
	public static String parseUnderlinePattern(UnderlinePattern pattern ) {		
		// "dash" maps to DASHED but "dashedHeavy" maps to THICK_DASHED, so the names do not follow
		// one pattern. Any new name has to be added to both overloads to keep the round trip.
		return pattern == UnderlinePattern.DASHED ? "dash" :
			   pattern == UnderlinePattern.THICK_DASH_DOT_DOT ? "dashDotDotHeavy" :
			   pattern == UnderlinePattern.THICK_DASH_DOT ? "dashDotHeavy" :
			   pattern == UnderlinePattern.THICK_DASHED ? "dashedHeavy" :
			   pattern == UnderlinePattern.LONG_DASHED ? "dashLong" :
			   pattern == UnderlinePattern.THICK_LONG_DASHED ? "dashLongHeavy" :
			   pattern == UnderlinePattern.DASH_DOT ? "dotDash" :
			   pattern == UnderlinePattern.DASH_DOT_DOT ? "dotDotDash" :
			   pattern == UnderlinePattern.DOTTED ? "dotted" :
			   pattern == UnderlinePattern.THICK_DOTTED ? "dottedHeavy" :
			   pattern == UnderlinePattern.DOUBLE ? "double" :
			   pattern == UnderlinePattern.SINGLE ? "single" :
			   pattern == UnderlinePattern.THICK ? "thick" :
			   pattern == UnderlinePattern.WAVE ? "wave" :
			   pattern == UnderlinePattern.DOUBLE_WAVE ? "wavyDouble" :
			   pattern == UnderlinePattern.HEAVY_WAVE ? "wavyHeavy" :
			   pattern == UnderlinePattern.NON_SPACE_CHARACTERS_ONLY ? "words" : "none";  					   
	}
	
	/**
	 * Reads a vertical alignment string. Only the three exact lower-case names are recognised;
	 * anything else, including null, gives NONE.
	 */
	public static VerticalAlignment parseVerticalAlignment(String value) {		
		// The explicit null test keeps equals from being called on a null value.
		return value != null && value.equals("baseline") ? VerticalAlignment.BASELINE : 
			   value != null && value.equals("superscript") ? VerticalAlignment.SUPERSCRIPT : 
		       value != null && value.equals("subscript") ? VerticalAlignment.SUBSCRIPT : VerticalAlignment.NONE;
	}
	
	/**
	 * Inverse of the String overload. BASELINE, SUPERSCRIPT and SUBSCRIPT round-trip. NONE and
	 * null both come out as "none", which reads back as NONE.
	 */
	public static String parseVerticalAlignment(VerticalAlignment alignment ) {		
		// Comparison by reference is enough for enum constants, and a null alignment simply
		// matches none of them.
		return alignment == VerticalAlignment.BASELINE ? "baseline" : 
			   alignment == VerticalAlignment.SUPERSCRIPT ? "superscript" : 
			   alignment == VerticalAlignment.SUBSCRIPT ? "subscript" : "none";
	}
	
	/**
	 * Writes a character spacing constant as its attribute name. Null and NONE both give "none".
	 * The three names match those read by the String overload below.
	 */
	public static String parseCharacterSpacing(CharacterSpacing spacing ) {		
		// A constant added to CharacterSpacing later, but not to this chain, would silently be
		// written as "none".
		return spacing == CharacterSpacing.DO_NOT_COMPRESS ? "doNotCompress" : 
			   spacing == CharacterSpacing.COMPRESS_PUNCTUATION ? "compressPunctuation" : 
			   spacing == CharacterSpacing.COMPRESS_PUNCTUATION_AND_JAPANESE_KANA ? "compressPunctuationAndJapaneseKana" : "none";
	}
	
	/**
	 * Reads a character spacing string. An unknown, null or differently cased value gives NONE
	 * rather than an error, so callers cannot tell a bad value from an absent one.
	 */
	public static CharacterSpacing parseCharacterSpacing(String value) {		
		// "compressPunctuation" is a prefix of the Japanese Kana name. That is harmless here only
		// because equals compares the whole string; a switch to startsWith would send the longer
		// name to COMPRESS_PUNCTUATION.
		return value != null && value.equals("doNotCompress") ? CharacterSpacing.DO_NOT_COMPRESS : 
			   value != null && value.equals("compressPunctuation") ? CharacterSpacing.COMPRESS_PUNCTUATION : 
			   value != null && value.equals("compressPunctuationAndJapaneseKana") ? CharacterSpacing.COMPRESS_PUNCTUATION_AND_JAPANESE_KANA : CharacterSpacing.NONE;
	}
	
}
