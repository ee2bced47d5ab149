package com.syterel.office.word;
import com.syterel.office.word.mailMerge.MailMergeSourceType;

/**
 * Static helpers that convert between the string tokens stored in the document markup and the
 * library's enum constants. Each converter is a chain of conditional expressions, so the first
 * matching branch wins and the last branch is the fallback. Matching is exact, so no token can
 * shadow another and the order of the branches has no effect on the result.
 */
public class WordEnumUtil {
	
	
	
	/**
	 * Maps a mail merge source token to its constant. A null, an empty string, a token in the
	 * wrong case such as "Database", or a token with surrounding spaces all fall through to NONE
	 * rather than throwing, because the input is neither trimmed nor lower-cased. There is no
	 * branch for "none"; that token reaches NONE only through the fallback, which still gives the
	 * same result.
	 */
	public static MailMergeSourceType parseMailMergeSourceType(String enumValue)
    {
        // The null test is repeated in every branch so that equals is never called on a null
        // reference. A new token can go anywhere in the chain, but it needs the same null guard,
        // and the matching branch must also be added to the reverse converter below.
        return enumValue != null && enumValue.equals("addressBook") ? MailMergeSourceType.ADDRESS_BOOK :
            enumValue != null && enumValue.equals("database") ? MailMergeSourceType.DATABASE :
            enumValue != null && enumValue.equals("document1") ? MailMergeSourceType.ALTERNATE_DOCUMENT_FORMAT_1 :
            enumValue != null && enumValue.equals("document2") ? MailMergeSourceType.ALTERNATE_DOCUMENT_FORMAT_2 :
            enumValue != null && enumValue.equals("email") ? MailMergeSourceType.EMAIL :
            enumValue != null && enumValue.equals("legacy") ? MailMergeSourceType.LEGACY_DOCUMENT_FORMAT :
            enumValue != null && enumValue.equals("master") ? MailMergeSourceType.AGGREGATE :
            enumValue != null && enumValue.equals("native") ? MailMergeSourceType.NATIVE :
            enumValue != null && enumValue.equals("text") ? MailMergeSourceType.TEXT_FILE :               
            MailMergeSourceType.NONE;
    }
	
	/**
	 * Reverse of the string overload above. This method has the same name and differs only in
	 * parameter type. A call with a bare null literal matches both overloads and will not compile,
	 * so callers must cast the null to String or to MailMergeSourceType. Passing a null variable
	 * of this enum type is fine and returns "none".
	 */
	public static String parseMailMergeSourceType(MailMergeSourceType enumValue)
    {
        // Constants are compared by reference with ==, which is correct for enum values and never
        // dereferences the argument, so a null argument needs no guard. NONE, null and any
        // constant not listed here all produce "none". For every listed constant the two methods
        // invert each other. For example, AGGREGATE becomes "master", and "master" parses back to
        // AGGREGATE. An unrecognised token read in does not survive that round trip: "Database"
        // parses to NONE and is then written back as "none".
        return enumValue == MailMergeSourceType.ADDRESS_BOOK ? "addressBook" :
            enumValue == MailMergeSourceType.DATABASE ? "database" :
            enumValue == MailMergeSourceType.ALTERNATE_DOCUMENT_FORMAT_1 ? "document1" :
            enumValue == MailMergeSourceType.ALTERNATE_DOCUMENT_FORMAT_2 ? "document2" :
            enumValue == MailMergeSourceType.EMAIL ? "email" :
            enumValue == MailMergeSourceType.LEGACY_DOCUMENT_FORMAT ? "legacy" :
            enumValue == MailMergeSourceType.AGGREGATE ? "master" :
            enumValue == MailMergeSourceType.NATIVE ? "native" :
            enumValue == MailMergeSourceType.TEXT_FILE ? "text" :                 
            "none";
    }
	
	/**
	 * Maps a border style token to its constant. This converter has the same rules as the mail
	 * merge parser: null, empty, wrongly cased or padded input returns NONE, and nothing is
	 * thrown. Only the string-to-enum direction exists in this class, so any writer for these
	 * values must keep its tokens in step with this table. "nil" maps to its own constant NIL,
	 * which stays distinct from the fallback NONE. Code that treats a missing border differently
	 * from an explicit "nil" depends on that distinction. No branch matches the token "none"; it
	 * reaches NONE through the fallback.
	 */
	public static StandardBorderStyle parseStandardBorderStyle(String enumValue)
    {
        // Several tokens map to constants whose names differ from the token. For example, "cup"
        // gives CUPID, "seattle" gives UMBRELLA, "northwest" gives PATTERNED, "heebieJeebies"
        // gives PATTERN, and "gradient" gives TRIANGLE_GRADIENT. Any writer must therefore use
        // this table rather than deriving a token from the constant name. Tokens are matched
        // exactly and are case-sensitive, so near neighbours such as "stars", "stars3d",
        // "starsBlack" and "starsTop", or "wave", "waveline" and "doubleWave", never collide,
        // whatever their order. Each lookup tests branches one by one from the top. A token near
        // the end, such as "zigZagStitch", is therefore compared against every token above it
        // before it matches, and an unknown token is compared against all of them before falling
        // through to NONE. A new token needs its own null guard and can be inserted at any
        // position without changing the other results.
        return enumValue != null && enumValue.equals("single") ? StandardBorderStyle.SINGLE_LINE :
            enumValue != null && enumValue.equals("nil") ? StandardBorderStyle.NIL :
            enumValue != null && enumValue.equals("apples") ? StandardBorderStyle.APPLE :
            enumValue != null && enumValue.equals("archedScallops") ? StandardBorderStyle.ARCHED_SCALLOPS :
            enumValue != null && enumValue.equals("babyPacifier") ? StandardBorderStyle.BABY_PACIFIER :
            enumValue != null && enumValue.equals("babyRattle") ? StandardBorderStyle.BABY_RATTLE :
            enumValue != null && enumValue.equals("balloons3Colors") ? StandardBorderStyle.BALLOONS_3_COLORS :
            enumValue != null && enumValue.equals("balloonsHotAir") ? StandardBorderStyle.BALLOONS_HOT_AIR :
            enumValue != null && enumValue.equals("basicBlackDashes") ? StandardBorderStyle.BASIC_BLACK_DASH :
            enumValue != null && enumValue.equals("basicBlackDots") ? StandardBorderStyle.BASIC_BLACK_DOT :
            enumValue != null && enumValue.equals("basicBlackSquares") ? StandardBorderStyle.BASIC_BLACK_SQUARE :
            enumValue != null && enumValue.equals("basicThinLines") ? StandardBorderStyle.BASIC_THIN_LINE :
            enumValue != null && enumValue.equals("basicWhiteDashes") ? StandardBorderStyle.BASIC_WHITE_DASH :
            enumValue != null && enumValue.equals("basicWhiteDots") ? StandardBorderStyle.BASIC_WHITE_DOT :
            enumValue != null && enumValue.equals("basicWhiteSquares") ? StandardBorderStyle.BASIC_WHITE_SQUARE :
            enumValue != null && enumValue.equals("basicWideInline") ? StandardBorderStyle.BASIC_WIDE_INLINE :
            enumValue != null && enumValue.equals("basicWideMidline") ? StandardBorderStyle.BASIC_WIDE_MIDLINE :
            enumValue != null && enumValue.equals("basicWideOutline") ? StandardBorderStyle.BASIC_WIDE_OUTLINE :
            enumValue != null && enumValue.equals("bats") ? StandardBorderStyle.BAT :
            enumValue != null && enumValue.equals("birds") ? StandardBorderStyle.BIRD :
            enumValue != null && enumValue.equals("birdsFlight") ? StandardBorderStyle.BIRDS_FLYING :
            enumValue != null && enumValue.equals("cabins") ? StandardBorderStyle.CABIN :
            enumValue != null && enumValue.equals("cakeSlice") ? StandardBorderStyle.CAKE :
            enumValue != null && enumValue.equals("candyCorn") ? StandardBorderStyle.CANDY_CORN :
            enumValue != null && enumValue.equals("celticKnotwork") ? StandardBorderStyle.KNOTWORK :
            enumValue != null && enumValue.equals("certificateBanner") ? StandardBorderStyle.CERTIFICATE_BANNER :
            enumValue != null && enumValue.equals("chainLink") ? StandardBorderStyle.CHAIN_LINK :
            enumValue != null && enumValue.equals("champagneBottle") ? StandardBorderStyle.CHAMPAGNE_BOTTLE :
            enumValue != null && enumValue.equals("checkedBarBlack") ? StandardBorderStyle.BLACK_AND_WHITE_BAR :
            enumValue != null && enumValue.equals("checkedBarColor") ? StandardBorderStyle.CHECKED_BAR_COLOR :
            enumValue != null && enumValue.equals("checkered") ? StandardBorderStyle.CHECKERBOARD :
            enumValue != null && enumValue.equals("christmasTree") ? StandardBorderStyle.CHRISTMAS_TREE :
            enumValue != null && enumValue.equals("circlesLines") ? StandardBorderStyle.CIRCLES_AND_LINES :
            enumValue != null && enumValue.equals("circlesRectangles") ? StandardBorderStyle.CIRCLES_AND_RECTANGLES :
            enumValue != null && enumValue.equals("classicalWave") ? StandardBorderStyle.CLASSICAL_WAVE :
            enumValue != null && enumValue.equals("clocks") ? StandardBorderStyle.CLOCK :
            enumValue != null && enumValue.equals("compass") ? StandardBorderStyle.COMPASS :
            enumValue != null && enumValue.equals("confetti") ? StandardBorderStyle.CONFETTI :
            enumValue != null && enumValue.equals("confettiGrays") ? StandardBorderStyle.CONFETTI_GRAYS :
            enumValue != null && enumValue.equals("confettiOutline") ? StandardBorderStyle.CONFETTI_OUTLINE :
            enumValue != null && enumValue.equals("confettiStreamers") ? StandardBorderStyle.CONFETTI_STREAMERS :
            enumValue != null && enumValue.equals("confettiWhite") ? StandardBorderStyle.CONFETTI_WHITE :
            enumValue != null && enumValue.equals("cornerTriangles") ? StandardBorderStyle.CORNER_TRIANGLE :
            enumValue != null && enumValue.equals("couponCutoutDashes") ? StandardBorderStyle.COUPON_CUTOUT_DASHES :
            enumValue != null && enumValue.equals("couponCutoutDots") ? StandardBorderStyle.COUPON_CUTOUT_DOTS :
            enumValue != null && enumValue.equals("crazyMaze") ? StandardBorderStyle.MAZE :
            enumValue != null && enumValue.equals("creaturesButterfly") ? StandardBorderStyle.BUTTERFLY :
            enumValue != null && enumValue.equals("creaturesFish") ? StandardBorderStyle.FISH :
            enumValue != null && enumValue.equals("creaturesInsects") ? StandardBorderStyle.INSECTS :
            enumValue != null && enumValue.equals("creaturesLadyBug") ? StandardBorderStyle.LADYBUG :
            enumValue != null && enumValue.equals("crossStitch") ? StandardBorderStyle.CROSS_STITCH :
            enumValue != null && enumValue.equals("cup") ? StandardBorderStyle.CUPID :
            enumValue != null && enumValue.equals("dashDotStroked") ? StandardBorderStyle.DASH_DOT_STROKES_LINE :
            enumValue != null && enumValue.equals("dashed") ? StandardBorderStyle.DASHED :
            enumValue != null && enumValue.equals("dashSmallGap") ? StandardBorderStyle.DASHED_LINE_SMALL_GAP :
            enumValue != null && enumValue.equals("decoArch") ? StandardBorderStyle.ARCHWAY :
            enumValue != null && enumValue.equals("decoArchColor") ? StandardBorderStyle.ARCHWAY_COLOR :
            enumValue != null && enumValue.equals("decoBlocks") ? StandardBorderStyle.BLOCKS :
            enumValue != null && enumValue.equals("diamondsGray") ? StandardBorderStyle.DIAMOND_GRAY :
            enumValue != null && enumValue.equals("dotDash") ? StandardBorderStyle.DOT_DASH_LINE :
            enumValue != null && enumValue.equals("dotDotDash") ? StandardBorderStyle.DOT_DOT_DASH_LINE :
            enumValue != null && enumValue.equals("dotted") ? StandardBorderStyle.DOTTED_LINE :
            enumValue != null && enumValue.equals("double") ? StandardBorderStyle.DOUBLE_LINE :
            enumValue != null && enumValue.equals("doubleD") ? StandardBorderStyle.DOUBLE_D :
            enumValue != null && enumValue.equals("doubleDiamonds") ? StandardBorderStyle.DIAMOND :
            enumValue != null && enumValue.equals("doubleWave") ? StandardBorderStyle.DOUBLE_WAVE :
            enumValue != null && enumValue.equals("earth1") ? StandardBorderStyle.EARTH_1 :
            enumValue != null && enumValue.equals("earth2") ? StandardBorderStyle.EARTH_2 :
            enumValue != null && enumValue.equals("eclipsingSquares1") ? StandardBorderStyle.SHADOWED_SQUARE_1 :
            enumValue != null && enumValue.equals("eclipsingSquares2") ? StandardBorderStyle.SHADOWED_SQUARE_2 :
            enumValue != null && enumValue.equals("eggsBlack") ? StandardBorderStyle.PAINTED_EGG :
            enumValue != null && enumValue.equals("fans") ? StandardBorderStyle.FANS :
            enumValue != null && enumValue.equals("film") ? StandardBorderStyle.FILM_REEL :
            enumValue != null && enumValue.equals("firecrackers") ? StandardBorderStyle.FIRECRACKER :
            enumValue != null && enumValue.equals("flowersBlockPrint") ? StandardBorderStyle.FLOWERS :
            enumValue != null && enumValue.equals("flowersDaisies") ? StandardBorderStyle.FLOWERS_DAISIES :
            enumValue != null && enumValue.equals("flowersModern1") ? StandardBorderStyle.FLOWERS_MODERN_1 :
            enumValue != null && enumValue.equals("flowersModern2") ? StandardBorderStyle.FLOWERS_MODERN_2 :
            enumValue != null && enumValue.equals("flowersPansy") ? StandardBorderStyle.FLOWERS_PANSY :
            enumValue != null && enumValue.equals("flowersRedRose") ? StandardBorderStyle.FLOWERS_RED_ROSE :
            enumValue != null && enumValue.equals("flowersRoses") ? StandardBorderStyle.FLOWERS_ROSES :
            enumValue != null && enumValue.equals("flowersTeacup") ? StandardBorderStyle.FLOWERS_IN_TEACUP :
            enumValue != null && enumValue.equals("flowersTiny") ? StandardBorderStyle.FLOWERS_TINY :
            enumValue != null && enumValue.equals("gems") ? StandardBorderStyle.GEMS :
            enumValue != null && enumValue.equals("gingerbreadMan") ? StandardBorderStyle.GINGERBREAD_MAN :
            enumValue != null && enumValue.equals("gradient") ? StandardBorderStyle.TRIANGLE_GRADIENT :
            enumValue != null && enumValue.equals("handmade1") ? StandardBorderStyle.HANDMADE_1 :
            enumValue != null && enumValue.equals("handmade2") ? StandardBorderStyle.HANDMADE_2 :
            enumValue != null && enumValue.equals("heartBalloon") ? StandardBorderStyle.HEART_SHAPED_BALLOON :
            enumValue != null && enumValue.equals("heartGray") ? StandardBorderStyle.HEART_GRAY :
            enumValue != null && enumValue.equals("hearts") ? StandardBorderStyle.HEARTS :
            enumValue != null && enumValue.equals("heebieJeebies") ? StandardBorderStyle.PATTERN :
            enumValue != null && enumValue.equals("holly") ? StandardBorderStyle.HOLLY :
            enumValue != null && enumValue.equals("houseFunky") ? StandardBorderStyle.HOUSE :
            enumValue != null && enumValue.equals("hypnotic") ? StandardBorderStyle.HYPNOTIC :
            enumValue != null && enumValue.equals("iceCreamCones") ? StandardBorderStyle.ICE_CREAM_CONES :
            enumValue != null && enumValue.equals("inset") ? StandardBorderStyle.INSET :
            enumValue != null && enumValue.equals("lightBulb") ? StandardBorderStyle.LIGHT_BULB :
            enumValue != null && enumValue.equals("lightning1") ? StandardBorderStyle.LIGHTNING_1 :
            enumValue != null && enumValue.equals("lightning2") ? StandardBorderStyle.LIGHTNING_2 :                   
            enumValue != null && enumValue.equals("mapleLeaf") ? StandardBorderStyle.MAPLE_LEAF :
            enumValue != null && enumValue.equals("mapleMuffins") ? StandardBorderStyle.MAPLE_MUFFINS :
            enumValue != null && enumValue.equals("mapPins") ? StandardBorderStyle.MAP_PINS :
            enumValue != null && enumValue.equals("marquee") ? StandardBorderStyle.MARQUEE :
            enumValue != null && enumValue.equals("marqueeToothed") ? StandardBorderStyle.MARQUEE_TOOTHED :
            enumValue != null && enumValue.equals("moons") ? StandardBorderStyle.MOON :
            enumValue != null && enumValue.equals("mosaic") ? StandardBorderStyle.MOSAIC :
            enumValue != null && enumValue.equals("musicNotes") ? StandardBorderStyle.MUSICAL_NOTE :
            enumValue != null && enumValue.equals("northwest") ? StandardBorderStyle.PATTERNED :
            enumValue != null && enumValue.equals("outset") ? StandardBorderStyle.OUTSET :
            enumValue != null && enumValue.equals("ovals") ? StandardBorderStyle.OVAL :
            enumValue != null && enumValue.equals("packages") ? StandardBorderStyle.PACKAGES :
            enumValue != null && enumValue.equals("palmsBlack") ? StandardBorderStyle.PALMS_BLACK :
            enumValue != null && enumValue.equals("palmsColor") ? StandardBorderStyle.PALMS_COLOR :
            enumValue != null && enumValue.equals("paperClips") ? StandardBorderStyle.PAPER_CLIPS :
            enumValue != null && enumValue.equals("papyrus") ? StandardBorderStyle.PAPYRUS :
            enumValue != null && enumValue.equals("partyFavor") ? StandardBorderStyle.PARTY_FAVOR :
            enumValue != null && enumValue.equals("partyGlass") ? StandardBorderStyle.PARTY_GLASS :
            enumValue != null && enumValue.equals("pencils") ? StandardBorderStyle.PENCILS :
            enumValue != null && enumValue.equals("people") ? StandardBorderStyle.PEOPLE :
            enumValue != null && enumValue.equals("peopleHats") ? StandardBorderStyle.PEOPLE_HATS :
            enumValue != null && enumValue.equals("peopleWaving") ? StandardBorderStyle.PEOPLE_WAVING :
            enumValue != null && enumValue.equals("poinsettias") ? StandardBorderStyle.POINSETTIA :
            enumValue != null && enumValue.equals("postageStamp") ? StandardBorderStyle.POSTAGE_STAMP :
            enumValue != null && enumValue.equals("pumpkin1") ? StandardBorderStyle.PUMPKIN :
            enumValue != null && enumValue.equals("pushPinNote1") ? StandardBorderStyle.PUSH_PIN_NOTE_1 :
            enumValue != null && enumValue.equals("pushPinNote2") ? StandardBorderStyle.PUSH_PIN_NOTE_2 :
            enumValue != null && enumValue.equals("pyramids") ? StandardBorderStyle.PYRAMID :
            enumValue != null && enumValue.equals("pyramidsAbove") ? StandardBorderStyle.PYRAMIN_ABOVE :
            enumValue != null && enumValue.equals("quadrants") ? StandardBorderStyle.QUADRANTS :
            enumValue != null && enumValue.equals("rings") ? StandardBorderStyle.RINGS :
            enumValue != null && enumValue.equals("safari") ? StandardBorderStyle.SAFARI :
            enumValue != null && enumValue.equals("sawtooth") ? StandardBorderStyle.SAW_TOOTH :
            enumValue != null && enumValue.equals("sawtoothGray") ? StandardBorderStyle.SAW_TOOTH_GRAY :
            enumValue != null && enumValue.equals("scaredCat") ? StandardBorderStyle.SCARED_CAT :
            enumValue != null && enumValue.equals("seattle") ? StandardBorderStyle.UMBRELLA :
            enumValue != null && enumValue.equals("shadowedSquares") ? StandardBorderStyle.SHADOWED_SQUARES :
            enumValue != null && enumValue.equals("sharksTeeth") ? StandardBorderStyle.SHARK_TOOTH :
            enumValue != null && enumValue.equals("shorebirdTracks") ? StandardBorderStyle.BIRD_TRACKS :
            enumValue != null && enumValue.equals("skyrocket") ? StandardBorderStyle.ROCKET :
            enumValue != null && enumValue.equals("snowflakeFancy") ? StandardBorderStyle.SNOWFLAKE_FANCY :
            enumValue != null && enumValue.equals("snowflakes") ? StandardBorderStyle.SNOWFLAKE :
            enumValue != null && enumValue.equals("sombrero") ? StandardBorderStyle.SOMBRERO :
            enumValue != null && enumValue.equals("southwest") ? StandardBorderStyle.SOUTHWEST :
            enumValue != null && enumValue.equals("stars") ? StandardBorderStyle.STARS :
            enumValue != null && enumValue.equals("stars3d") ? StandardBorderStyle.STARS_3D :
            enumValue != null && enumValue.equals("starsBlack") ? StandardBorderStyle.STARS_BLACK :
            enumValue != null && enumValue.equals("starsShadowed") ? StandardBorderStyle.STARS_SHADOWED :
            enumValue != null && enumValue.equals("starsTop") ? StandardBorderStyle.STARS_ON_TOP :
            enumValue != null && enumValue.equals("sun") ? StandardBorderStyle.SUN :
            enumValue != null && enumValue.equals("swirligig") ? StandardBorderStyle.WHIRLIGIG :
            enumValue != null && enumValue.equals("thick") ? StandardBorderStyle.THICK :
            enumValue != null && enumValue.equals("thickThinLargeGap") ? StandardBorderStyle.THICK_THIN_LARGE_GAP :
            enumValue != null && enumValue.equals("thickThinMediumGap") ? StandardBorderStyle.THICK_THIN_MEDIUM_GAP :
            enumValue != null && enumValue.equals("thickThinSmallGap") ? StandardBorderStyle.THICK_THIN_SMALL_GAP :
            enumValue != null && enumValue.equals("thinThickLargeGap") ? StandardBorderStyle.THIN_THICK_LARGE_GAP :
            enumValue != null && enumValue.equals("thinThickMediumGap") ? StandardBorderStyle.THIN_THICK_MEDIUM_GAP :
            enumValue != null && enumValue.equals("thinThickSmallGap") ? StandardBorderStyle.THIN_THICK_SMALL_GAP :
            enumValue != null && enumValue.equals("thinThickThinLargeGap") ? StandardBorderStyle.THIN_THICK_THIN_LARGE_GAP :
            enumValue != null && enumValue.equals("thinThickThinMediumGap") ? StandardBorderStyle.THIN_THICK_THIN_MEDIUM_GAP :
            enumValue != null && enumValue.equals("thinThickThinSmallGap") ? StandardBorderStyle.THIN_THICK_THIN_SMALL_GAP :
            enumValue != null && enumValue.equals("threeDEmboss") ? StandardBorderStyle.THREE_D_EMBOSS :
            enumValue != null && enumValue.equals("threeDEngrave") ? StandardBorderStyle.THREE_D_ENGRAVE :
            enumValue != null && enumValue.equals("tornPaper") ? StandardBorderStyle.TORN_PAPER :
            enumValue != null && enumValue.equals("tornPaperBlack") ? StandardBorderStyle.TORN_PAPER_BLACK :
            enumValue != null && enumValue.equals("trees") ? StandardBorderStyle.TREE :
            enumValue != null && enumValue.equals("triangleParty") ? StandardBorderStyle.TRIANGLE_PARTY :
            enumValue != null && enumValue.equals("triangles") ? StandardBorderStyle.TRIANGLES :
            enumValue != null && enumValue.equals("tribal1") ? StandardBorderStyle.TRIBAL_1 :
            enumValue != null && enumValue.equals("tribal2") ? StandardBorderStyle.TRIBAL_2 :
            enumValue != null && enumValue.equals("tribal3") ? StandardBorderStyle.TRIBAL_3 :
            enumValue != null && enumValue.equals("tribal4") ? StandardBorderStyle.TRIBAL_4 :
            enumValue != null && enumValue.equals("tribal5") ? StandardBorderStyle.TRIBAL_5 :
            enumValue != null && enumValue.equals("tribal6") ? StandardBorderStyle.TRIBAL_6 :
            enumValue != null && enumValue.equals("triple") ? StandardBorderStyle.TRIPLE :
            enumValue != null && enumValue.equals("twistedLines1") ? StandardBorderStyle.TWISTED_LINES_1 :
            enumValue != null && enumValue.equals("twistedLines2") ? StandardBorderStyle.TWISTED_LINES_2 :
            enumValue != null && enumValue.equals("vine") ? StandardBorderStyle.VINE :
            enumValue != null && enumValue.equals("wave") ? StandardBorderStyle.WAVE :
            enumValue != null && enumValue.equals("waveline") ? StandardBorderStyle.WAVE_LINE :
            enumValue != null && enumValue.equals("weavingAngles") ? StandardBorderStyle.WEAVING_ANGLES :
            enumValue != null && enumValue.equals("weavingBraid") ? StandardBorderStyle.WEAVING_BRAID :
            enumValue != null && enumValue.equals("weavingRibbon") ? StandardBorderStyle.WEAVING_RIBBON :
            enumValue != null && enumValue.equals("weavingStrips") ? StandardBorderStyle.WEAVING_STRIPS :
            enumValue != null && enumValue.equals("whiteFlowers") ? StandardBorderStyle.WHITE_FLOWERS :
            enumValue != null && enumValue.equals("woodwork") ? StandardBorderStyle.WOODWORK :
            enumValue != null && enumValue.equals("xIllusions") ? StandardBorderStyle.X_ILLUSIONS :
            enumValue != null && enumValue.equals("zanyTriangles") ? StandardBorderStyle.ZANY_TRIANGLES :
            enumValue != null && enumValue.equals("zigZag") ? StandardBorderStyle.ZIG_ZAG :
            enumValue != null && enumValue.equals("zigZagStitch") ? StandardBorderStyle.ZIG_ZAG_STITCH :                   
            StandardBorderStyle.NONE;
    }

}
