package com.elnetec.standin.host; public class StandInHost { }
